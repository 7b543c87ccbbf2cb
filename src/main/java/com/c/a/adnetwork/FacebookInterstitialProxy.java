/*
 * Wraps one Audience Network interstitial placement for an InterstitialAdGroup. The listener turns
 * SDK callbacks into AdManager callbacks tagged with FACEBOOK, the placement id and the index.
 * load runs only while fewer than three errors have occurred and no load is running. isReady
 * resets that error count and reloads when the ad is invalidated, or when it is missing and no
 * load has started for over a minute. showAd posts the display to the UI thread.
 */
package com.c.a.adnetwork;

import android.app.Activity;
import android.util.Log;

import com.c.ads.manager.AdConfig;
import com.sdk.core.ads.AdState;
import com.c.ads.manager.InterstitialAdGroup;
import com.c.a.adbase.BaseAdProxy;
import com.c.ads.util.Logger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialProxy extends BaseAdProxy {

    private InterstitialAd interstitialAd;

    public FacebookInterstitialProxy(Activity activity, InterstitialAdGroup adManager, String placementId_,int index_) {
        super(activity, adManager, placementId_,index_);
        interstitialAd = new InterstitialAd(activity, placementId_);
        init();
        // The listener reads the source field when each callback fires, so setting it after init
        // still tags every callback with FACEBOOK.
        source = AdConfig.AdNetwork.FACEBOOK;
    }

    @Override
    protected void init() {
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                adManager.onAdDisplayed(source,placementId,index);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                adManager.onAdClosed(source,placementId,index);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Counts errors in a row. After the third, load refuses until isReady resets the
                // count.
                loadErrorCount +=1;
                loading = false;
                Logger.error("FbInterstitialAdapter", " onError "+adError.getErrorMessage());

                //Ad error callback
                boolean noFill = adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE;
                adManager.onAdError(source,placementId,adError.getErrorCode(),index,noFill);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Logger.error("FbInterstitialAdapter", "onAdLoaded ");
                // A successful load clears the error streak and the loading flag, and may trigger
                // a waiting show in AdManager.
                loadErrorCount = 0;
                loading = false;
                adManager.onAdLoaded(source,placementId,index);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                adManager.onAdClicked(source,placementId,index);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        interstitialAd.setAdListener(adListener);
    }

    @Override
    public void load() {
        Log.e("FbInterstitialAdapter", "loadErrorTimes:" + loadErrorCount);
        // Example: after three errors load just returns, until isReady, a minute after the last
        // load, sets loadErrorCount back to 0.
        if (loadErrorCount < 3 && !loading) {
            Logger.error("FbInterstitialAdapter", "load ");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The flag and the timestamp are set on the UI thread just before the SDK
                    // request. The isReady and tryShow staleness checks read them.
                    loading = true;
                    lastLoadTime = System.currentTimeMillis();
                    interstitialAd.loadAd();
                    adManager.onAdRequested(source,placementId,index);
                }
            });
        } else {
            return;
        }
    }

    @Override
    public boolean isReady() {
        // Whether the SDK holds an ad decides the branch.
        if(interstitialAd.isAdLoaded()){
            // if ad invalidated,reload
            if(interstitialAd.isAdInvalidated()) {
                // An invalidated ad is not shown. The error streak is cleared so that a fresh load
                // can start, and false is returned.
                loadErrorCount = 0;
                load();
            }else{
                return true;
            }
        }else{
            // try to load it again after 1 minute
            if(!loading && System.currentTimeMillis() - lastLoadTime > 1*60*1000){
                loadErrorCount = 0;
                load();
            }
        }
        return false;
    }

    @Override
    public void showAd() {
        Logger.error("FbInterstitialAdapter", "show "+placementId+"; index "+index);
        // Recorded as soon as a show is requested.
        AdState.firstInterstitialSkipped = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAd.show();
            }
        });
    }
}
