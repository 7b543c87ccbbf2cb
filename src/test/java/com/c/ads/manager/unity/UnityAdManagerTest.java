/*
 * Checks UnityAdManager. A completed incentivized play must grant the reward and log its show and
 * reward events. The listener it builds must report a fill only for the rewarded placement, and
 * must report clicks and errors, logging errors as fill events. Each test starts a GameActivity,
 * initializes Unity and advances the looper two seconds before it runs.
 */
package com.c.ads.manager.unity;

import static android.os.Looper.getMainLooper;
import static com.c.ads.GameActivity.events;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.c.ads.GameActivity;
import com.c.ads.analytics.AnalyticsEvents;
import com.c.ads.manager.AdConfig;
import com.sdk.core.ads.AdState;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityAdManagerTest {

  private GameActivity activity;

  @Before
  public void startGame() {
    activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    UnityAdManager.initialize();
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
  }

  @Test
  public void rewardsACompletedIncentivizedPlay() {
    assertTrue(UnityAdManager.isAdReady(AdConfig.unityRewardedVideo));
    // This category is sent with the reward event as entry=2.
    AdState.rewardCategory = 2;
    UnityAdManager.showAd(AdConfig.unityRewardedVideo, UnityAdManager.AdType.Incentivized);
    shadowOf(getMainLooper()).idle();

    assertEquals(List.of("reward granted", "reward closed"), activity.told);
    assertTrue(events(AnalyticsEvents.adShowEvent).get(0).contains("ad_id=" + AdConfig.unityRewardedVideo));
    assertEquals(1, events(AnalyticsEvents.videoShowEvent).size());
    assertTrue(events(AnalyticsEvents.videoRewardEvent).get(0).contains("entry=2"));
  }

  @Test
  public void listenerRewardsOnlyCompletedIncentivizedPlaysAndReportsFillClickAndErrors() {
    IUnityAdsExtendedListener listener = (IUnityAdsExtendedListener) UnityAdManager.createListener();
    // The finish handler reads the static currentAdType, so it is set before each call. Neither a
    // completed interstitial nor a skipped incentivized play grants anything.
    UnityAdManager.currentAdType = UnityAdManager.AdType.Intertitial;
    listener.onUnityAdsFinish(AdConfig.unityInterstitial, UnityAds.FinishState.COMPLETED);
    UnityAdManager.currentAdType = UnityAdManager.AdType.Incentivized;
    listener.onUnityAdsFinish(AdConfig.unityRewardedVideo, UnityAds.FinishState.SKIPPED);
    assertTrue(activity.told.isEmpty());

    // Only the rewarded placement's readiness logs a fill event.
    listener.onUnityAdsReady(AdConfig.unityInterstitial);
    assertTrue(events(AnalyticsEvents.adFillEvent).isEmpty());
    listener.onUnityAdsReady(AdConfig.unityRewardedVideo);
    assertEquals(1, events(AnalyticsEvents.adFillEvent).size());

    listener.onUnityAdsClick(AdConfig.unityInterstitial);
    assertTrue(events(AnalyticsEvents.adClickEvent).get(0).contains("ad_id=" + AdConfig.unityInterstitial));
    // An error is logged as a fill event whose ad_cause is the error's name; it is the second fill
    // event, after the one above.
    listener.onUnityAdsError(UnityAds.UnityAdsError.SHOW_ERROR, "not ready");
    assertTrue(events(AnalyticsEvents.adFillEvent).get(1).contains("ad_cause=SHOW_ERROR"));
  }
}
