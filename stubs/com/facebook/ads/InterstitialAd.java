/*
 * Stand-in for Facebook Audience Network, an ad service that cannot be had here: only the members
 * that the project calls.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends PlacementAd {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        requestAd();
    }

    /** The ad is displayed and then dismissed. */
    public void show() {
        play(() -> listener.onInterstitialDisplayed(this), () -> listener.onInterstitialDismissed(this));
    }

    @Override
    void onLoaded() {
        listener.onAdLoaded(this);
    }

    @Override
    void onFailed(AdError error) {
        listener.onError(this, error);
    }
}
