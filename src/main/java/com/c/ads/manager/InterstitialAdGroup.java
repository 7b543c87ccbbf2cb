package com.c.ads.manager;

import android.app.Activity;

import com.c.a.adbase.AdManager;
import com.c.a.adnetwork.FacebookInterstitialProxy;
import com.c.ads.manager.unity.UnityInterstitialProxy;

/**
 * The game's interstitials: Facebook first, then Unity, each at the list position it is given as
 * index.
 */
public class InterstitialAdGroup extends AdManager {

    public InterstitialAdGroup(Activity activity, boolean loadOnCreate) {
        super(activity, loadOnCreate);
        proxies.add(new FacebookInterstitialProxy(activity, this, AdConfig.fbInterstitial, 0));
        proxies.add(new UnityInterstitialProxy(activity, this, AdConfig.unityInterstitial, 1));
        if (autoLoad) {
            scheduleAll();
        }
    }
}
