/*
 * Starts Unity Ads two seconds after initialize, shows rewarded or interstitial placements, and
 * turns the SDK callbacks into analytics events. Four static parameter maps are filled once in
 * initialize and then sent with those events. showAd later overwrites ad_id in baseParams, and the
 * reward and error callbacks overwrite keys in rewardParams and errorParams. showAd stores the ad
 * type in currentAdType, and the finish callback reads it to decide whether AdState grants a
 * reward.
 */
package com.c.ads.manager.unity;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.c.ads.ActivityUtils;
import com.c.ads.analytics.AnalyticsEvents;
import com.c.ads.analytics.AnalyticsManager;
import com.c.ads.util.Logger;
import com.c.ads.manager.AdConfig;
import com.sdk.core.ads.AdState;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.Date;
import java.util.HashMap;

public class UnityAdManager {

    public enum AdType {
        Intertitial,
        Incentivized
    }

    /**
     * Set by showAd here and by UnityInterstitialProxy.showAd; a completed ad grants a reward only
     * while this is Incentivized.
     */
    public static AdType currentAdType;

    static Handler mainHandler = new Handler(Looper.getMainLooper());

    static HashMap<String, String> baseParams = new HashMap<>();
    static HashMap<String, String> errorParams = new HashMap<>();
    static HashMap<String, String> rewardParams = new HashMap<>();
    static HashMap<String, String> videoParams = new HashMap<>();

    /**
     * videoParams copies baseParams before "entry" is added, so video show events carry only
     * ad_source and ad_id, while rewardParams and errorParams also get entry "2".
     */
    public static void initialize() {
        baseParams.put("ad_source", "unity");
        baseParams.put("ad_id", AdConfig.unityRewardedVideo);
        videoParams.putAll(baseParams);
        baseParams.put("entry", "2");
        rewardParams.putAll(baseParams);
        errorParams.putAll(baseParams);

        // The main-looper handler runs UnityAds.initialize on the UI thread 2000 ms later, with
        // whatever activity ActivityUtils returns at that moment.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("Analy","UnityAds  inited");
                UnityAds.initialize(ActivityUtils.getActivity(), AdConfig.unityAppId, createListener(), AdConfig.useTestIds);
            }
        }, 2000);
    }

    static IUnityAdsListener createListener() {
        return new IUnityAdsExtendedListener() {
            @Override
            public void onUnityAdsClick(String adId) {
                // A new map for each click, so the clicked id replaces ad_id without changing
                // baseParams.
                HashMap<String, String> clickParams = new HashMap<>();
                clickParams.putAll(baseParams);
                clickParams.put("ad_id", adId);
                AnalyticsManager.getInstance().trackEvent(AnalyticsEvents.adClickEvent, clickParams);
            }

            @Override
            public void onUnityAdsReady(String adId) {
                Log.e("UnityAdMgr", " onUnityAdsReady  " + adId);
                // Readiness counts as a fill only for the configured rewarded placement; other
                // placements are only logged.
                if (adId.equalsIgnoreCase(AdConfig.unityRewardedVideo)) {
                    AnalyticsManager.getInstance().trackEvent(AnalyticsEvents.adFillEvent, baseParams);
                }
            }

            @Override
            public void onUnityAdsStart(String adId) {
                Log.e("UnityAdMgr", "onUnityAdsStart " + adId);
            }

            @Override
            public void onUnityAdsFinish(String adId, UnityAds.FinishState finishState) {
                Log.e("UnityAdMgr", "onUnityAdsFinish " + adId);
                // Skipped or failed ads and interstitials grant nothing. For a completed rewarded
                // ad the grant is notified before the reward event and the close after it, and
                // entry in the shared rewardParams is overwritten with the current reward
                // category.
                if (finishState == UnityAds.FinishState.COMPLETED && currentAdType == AdType.Incentivized) {
                    Logger.error("UnityAdMgr", "onUnityAdsFinish () rewardedVidowReward");
                    AdState.notifyRewardGranted();
                    rewardParams.put("entry", "" + AdState.rewardCategory);
                    AnalyticsManager.getInstance().trackEvent(AnalyticsEvents.videoRewardEvent, rewardParams);
                    AdState.notifyRewardClosed();
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                // Errors are sent under the fill event name, with the error value in ad_cause; the
                // key stays in errorParams and the next error overwrites it.
                errorParams.put("ad_cause", "" + unityAdsError);
                AnalyticsManager.getInstance().trackEvent(AnalyticsEvents.adFillEvent, errorParams);
            }

            @Override
            public void onUnityAdsPlacementStateChanged(String adId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
            }
        };
    }

    /**
     * Returns false until the SDK reports itself initialized, which includes the two seconds
     * before initialize actually calls it.
     */
    public static boolean isAdReady(String adId) {
        if (!UnityAds.isInitialized()) {
            Logger.error("UnityAdMgr", "initialize failed");
            return false;
        }

        return UnityAds.isReady(adId);
    }

    public static void showAd(String adId, AdType adType) {
        // Does nothing when the placement is not ready, so no state or event changes in that case.
        if (UnityAds.isReady(adId)) {
            currentAdType = adType;
            AdState.firstInterstitialSkipped = true;
            AdState.lastInterstitialTime = new Date();
            UnityAds.show(ActivityUtils.getActivity(), adId);
            // ad_id in the shared baseParams stays at this id, so later fill events built from
            // baseParams carry it.
            baseParams.put("ad_id", adId);
            AnalyticsManager.getInstance().trackEvent(AnalyticsEvents.adShowEvent, baseParams);
            AnalyticsManager.getInstance().trackEvent(AnalyticsEvents.videoShowEvent, videoParams);
        }

    }
}
