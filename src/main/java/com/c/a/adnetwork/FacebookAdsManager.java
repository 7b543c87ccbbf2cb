/*
 * Holds two static Audience Network rewarded-video proxies for the whole process. init configures
 * the SDK on the current activity, then creates both proxies and preloads them. showReward prefers
 * the primary proxy and falls back to the secondary. If neither is ready, it sets
 * AdState.rewardPending and asks the activity to show a loading window; a proxy's onAdLoaded later
 * consumes that flag. destroy drops queued loads and both proxies.
 */
package com.c.a.adnetwork;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.c.ads.ActivityUtils;
import com.c.ads.manager.AdConfig;
import com.sdk.core.ads.AdState;
import com.sdk.core.ui.RewardAdHost;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public class FacebookAdsManager {

    /**
     * Main-thread handler used for the delayed second preload. destroy clears its queue.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static FacebookRewardedVideoProxy primaryRewarded;
    private static FacebookRewardedVideoProxy secondaryRewarded;
    private static boolean initialized = false;

    /**
     * Each new FacebookRewardedVideoProxy takes the current value and increments it, so the first
     * proxy gets 1 and the second gets 2.
     */
    public static int proxyCounter = 1;

    public static void init(){
        initialized = true;
        // Test ids turn on the SDK's debug build mode.
        AdSettings.setDebugBuild(AdConfig.useTestIds);
        AudienceNetworkAds.initialize(ActivityUtils.getActivity());
        AudienceNetworkAds.isInAdsProcess(ActivityUtils.getActivity());

        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        createProxies();
    }
    public static void preloadAll(){
        // Both proxies must exist. After destroy they are null, so this does nothing until init
        // runs again.
        if(primaryRewarded!=null && secondaryRewarded!=null){
            primaryRewarded.loadIfAllowed();
            // The secondary load starts 500 ms after the primary one instead of both at once.
            mainHandler.postDelayed(new Runnable() {
                public void run() {
                    secondaryRewarded.loadIfAllowed();
                }
            }, 500);
        }
    }
    private static void createProxies(){
        primaryRewarded = new FacebookRewardedVideoProxy(ActivityUtils.getActivity(), AdConfig.fbRewardedVideo1);
        secondaryRewarded = new FacebookRewardedVideoProxy(ActivityUtils.getActivity(), AdConfig.fbRewardedVideo2);
        preloadAll();
    }
    public static boolean isRewardReady(){
        // Reports false before init, whatever state the proxies are in.
        if(!initialized) return false;
        if(primaryRewarded!=null && primaryRewarded.isReady()){
            return true;
        }else if(secondaryRewarded!=null && secondaryRewarded.isReady()){
            return true;
        }
        return false;
    }
    public static void showReward(){
        // isReady may itself start a reload of a stale or invalidated ad before falling through to
        // the secondary proxy.
        if(primaryRewarded!=null && primaryRewarded.isReady()){
            primaryRewarded.showVideo();
        }else if(secondaryRewarded!=null && secondaryRewarded.isReady()) {
            secondaryRewarded.showVideo();
        }else{
            // Marks the reward as owed so that the next load completing in either proxy runs
            // AdState.checkPendingReward.
            AdState.rewardPending = true;
            // The current activity must implement RewardAdHost for this cast.
            RewardAdHost activity = (RewardAdHost) ActivityUtils.getActivity();
            activity.showLoadingRewardVideoWindow();
        }
    }

    public static void destroy(Context context){
        // Cancels a secondary preload that is still queued, so it cannot run on a destroyed proxy.
        mainHandler.removeCallbacksAndMessages(null);
        if(primaryRewarded!=null){
            primaryRewarded.destroy(context);
            primaryRewarded = null;
        }
        if(secondaryRewarded!=null){
            secondaryRewarded.destroy(context);
            secondaryRewarded = null;
        }
    }
}
