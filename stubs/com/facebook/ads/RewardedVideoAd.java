/*
 * Stand-in for Facebook Audience Network, an ad service that cannot be had here: only the members
 * that the project calls.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends PlacementAd {

    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(RewardedVideoAdListener adListener) {
        listener = adListener;
    }

    public void loadAd(boolean flag) {
        requestAd();
    }

    /** The video plays to its end and is then closed. */
    public void show() {
        play(() -> listener.onRewardedVideoCompleted(), () -> listener.onRewardedVideoClosed());
    }

    /** Drops the callbacks still to come. */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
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
