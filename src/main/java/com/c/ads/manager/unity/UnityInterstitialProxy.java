/*
 * Adapts one Unity Ads placement to BaseAdProxy so an AdManager can check readiness, show it and
 * learn when it closes. Loading and init do nothing here because the SDK is started by
 * UnityAdManager. Each proxy registers its own listener, which reports a finish to the AdManager
 * only for this proxy's placement id.
 */
package com.c.ads.manager.unity;

import android.app.Activity;

import com.c.a.adbase.AdManager;
import com.sdk.core.ads.AdState;
import com.c.a.adbase.BaseAdProxy;
import com.c.ads.util.Logger;
import com.c.ads.manager.AdConfig;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityInterstitialProxy extends BaseAdProxy {

    String tag = "UnityInterstitialProxy";

    public UnityInterstitialProxy(Activity activity, AdManager adManager, String placementId, int index) {
        super(activity, adManager, placementId, index);

        this.source = AdConfig.AdNetwork.UNITY;

        UnityAds.addListener(new UnityAdsListener());
    }

    @Override
    public void load() {
       // no-op
    }

    @Override
    protected void init()
    {
       // no-op
    }

    @Override
    public boolean isReady() {
        Logger.error(tag," show " + placementId);

        return UnityAds.isReady(placementId);
    }

    @Override
    public void showAd() {
        // Setting the interstitial type keeps UnityAdManager's finish callback from granting a
        // reward for this ad.
        UnityAdManager.currentAdType = UnityAdManager.AdType.Intertitial;
        AdState.firstInterstitialSkipped = true;

        Logger.error(tag, " show " + placementId);

        UnityAds.show(activity, placementId);
    }

    class UnityAdsListener implements IUnityAdsListener
    {
        @Override
        public void onUnityAdsReady(String adId) { }

        @Override
        public void onUnityAdsStart(String adId) { }

        @Override
        public void onUnityAdsFinish(String adId, UnityAds.FinishState finishState) {
            // The id match ignores case, and the close is reported for every finish state,
            // including skipped and error.
            if (adId.equalsIgnoreCase(placementId)) {
                adManager.onAdClosed(source, placementId, index);
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

        }
    }
}
