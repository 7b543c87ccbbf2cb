/*
 * Wraps one Audience Network rewarded-video placement. Loads run only if debug is enabled or the
 * Facebook app is installed, and only while fewer than three errors have occurred and no load is
 * running. Finishing the video marks the reward, and closing the ad grants it and reloads 2 s
 * later. Errors other than no-fill retry after 60 s. isReady also reloads invalidated or stale
 * ads. Four parameter maps feed the request, fill, click, show, error and reward analytics events.
 */
package com.c.a.adnetwork;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.c.ads.ActivityUtils;
import com.sdk.core.ads.AdState;
import com.c.ads.analytics.AnalyticsEvents;
import com.c.ads.analytics.AnalyticsManager;
import com.c.ads.util.DeviceUtils;
import com.c.ads.util.Logger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.Date;
import java.util.HashMap;

public class FacebookRewardedVideoProxy {

    private final String placementId;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Delayed reloads run on the main thread through this handler. destroy clears it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    int errorCount = 0;
    boolean loading = false;
    /**
     * Set when the video finishes and read when the ad closes.
     */
    private boolean rewardEarned = false;
    /**
     * Sequence number taken from FacebookAdsManager.proxyCounter.
     */
    private int proxyId;

    HashMap<String,String> adParams = new HashMap<>();
    HashMap<String,String> errorParams = new HashMap<>();
    HashMap<String,String> closeParams = new HashMap<>();
    HashMap<String,String> showParams = new HashMap<>();

    private long lastLoadTime = 0;


    public FacebookRewardedVideoProxy(Context context, String placementId){
        this.placementId = placementId;

        // The ad is built on the current activity from ActivityUtils.
        rewardedVideoAd = new RewardedVideoAd(ActivityUtils.getActivity(),placementId);
        rewardedVideoAd.setAdListener(createListener());


        adParams.put("ad_source","facebook");
        adParams.put("ad_id",this.placementId);

        // showParams is copied before entry is added, so it holds only ad_source and ad_id.
        showParams.putAll(adParams);

        // From here, adParams carries entry "2", and errorParams and closeParams start as copies
        // of it.
        adParams.put("entry","2");
        errorParams.putAll(adParams);//Load events的全局参数
        closeParams.putAll(adParams);

        proxyId = FacebookAdsManager.proxyCounter++;
    }

    private RewardedVideoAdListener createListener() {
        return new RewardedVideoAdListener(){
            @Override
            public void onRewardedVideoCompleted() {
                Logger.info("FbRewardedVideoAdProxy","onRewardedVideoCompleted: ");
                rewardEarned = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Logger.info("FbRewardedVideoAdProxy","onLoggingImpression: ");
            }

            @Override
            public void onRewardedVideoClosed() {
                Logger.info("FbRewardedVideoAdProxy","onRewardedVideoClosed: ");
                // The reward is granted only if the video finished before closing. The flag is
                // reset so that a later close without completion grants nothing.
                if(rewardEarned){
                    AdState.notifyRewardGranted();
                    rewardEarned = false;

                    // Overwrites entry with the current reward category on each reward.
                    closeParams.put("entry",""+AdState.rewardCategory);
                    AnalyticsManager.getInstance().trackEvent(AnalyticsEvents.videoRewardEvent,closeParams);
                }

                // Loads the next video 2 s after closing.
                loadAfter(2000);
                AdState.notifyRewardClosed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                errorCount++;
                loading = false;
                Logger.info("FbRewardedVideoAdProxy","onError: "+adError.getErrorMessage() +" erorCode : " + adError.getErrorCode());
                // Only errors other than no-fill schedule a 60 s retry. No-fill waits for the
                // one-minute check in isReady.
                if(adError.getErrorCode()!= AdError.NO_FILL_ERROR_CODE){
                    loadAfter(60000);
                }

                // errorParams keeps the latest ad_cause, and that value is overwritten on each
                // error.
                errorParams.put("ad_cause",""+adError.getErrorCode());
                AnalyticsManager.getInstance().trackEvent(AnalyticsEvents.adFillEvent,errorParams);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.info("FbRewardedVideoAdProxy","onAdLoaded: ");
                // A reward requested while nothing was ready is resolved here once this video
                // loads. The flag is cleared first so that it is handled once.
                if(AdState.rewardPending){
                    AdState.rewardPending = false;
                    AdState.checkPendingReward();
                }
                AnalyticsManager.getInstance().trackEvent(AnalyticsEvents.adFillEvent,adParams);
                loading = false;
                errorCount = 0;
            }

            @Override
            public void onAdClicked(Ad ad) {
                Logger.info("FbRewardedVideoAdProxy","onAdClicked: ");
                AnalyticsManager.getInstance().trackEvent(AnalyticsEvents.adClickEvent,adParams);
            }
        };
    }
    public void loadAfter(int millis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadIfAllowed();
            }
        }, millis);
    }
    public void loadIfAllowed(){
        // Without debug mode or the Facebook app installed, no load is attempted.
        if(DeviceUtils.debugEnabled || DeviceUtils.isFacebookInstalled(ActivityUtils.getActivity())){
            doLoad();
        }

    }
    private void doLoad() {
        // After three errors in a row, loads stop until isReady resets errorCount.
        if(errorCount<3 && !loading) {
            loading = true;
            lastLoadTime = System.currentTimeMillis();
            Log.i("FbRewardedVideoAdProxy", "load Video");
            rewardedVideoAd.loadAd(false);
            AnalyticsManager.getInstance().trackEvent(AnalyticsEvents.adRequestEvent, adParams);
        }else{
            return;
        }
    }
    public boolean isReady(){
        if(rewardedVideoAd.isAdLoaded()) {
            // An invalidated ad is reported as not ready and a fresh load is started.
            if(rewardedVideoAd.isAdInvalidated()){
                errorCount = 0;
                loadIfAllowed();
                return false;
            }else{
                return true;
            }
        }else{
            // If no load has been started for 1 minute, try to load it again
            if(!loading && System.currentTimeMillis() - lastLoadTime >= 1*60*1000){
                errorCount = 0;
                loadIfAllowed();
            }
            return false;
        }
    }
    public void showVideo(){
        Logger.info("FbRewardedVideoAdProxy","show Video");
        // Shows without checking readiness. FacebookAdsManager.showReward calls isReady before
        // this.
        rewardedVideoAd.show();
        AdState.firstInterstitialSkipped = true;
        // Also updates the interstitial timestamp, so a rewarded video counts as the latest
        // full-screen ad.
        AdState.lastInterstitialTime = new Date();
        AnalyticsManager.getInstance().trackEvent(AnalyticsEvents.adShowEvent,adParams);
        AnalyticsManager.getInstance().trackEvent(AnalyticsEvents.videoShowEvent,showParams);
    }

    public void destroy(Context context) {
        // Drops queued reloads before the ad object is released.
        handler.removeCallbacksAndMessages(null);
        rewardedVideoAd.destroy();
        rewardedVideoAd = null;
    }
}
