/*
 * Checks the Facebook rewarded-video path of FacebookAdsManager and FacebookRewardedVideoProxy
 * against the activity's told list and the AppsFlyer-tag events. It covers a show that grants and
 * reloads, a show asked for before any load, destroy, a listener that grants only after
 * completion, and load retries. Loads answer on the main looper, so each test advances the looper
 * to let them finish. rewardPending is reset before each test because AdState keeps it in a
 * static.
 */
package com.c.a.adnetwork;

import static android.os.Looper.getMainLooper;
import static com.c.ads.GameActivity.events;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.c.ads.GameActivity;
import com.c.ads.analytics.AnalyticsEvents;
import com.c.ads.manager.AdConfig;
import com.c.ads.util.DeviceUtils;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;
import com.sdk.core.ads.AdState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdsManagerTest {

  private GameActivity activity;
  private final ShadowLooper looper = shadowOf(getMainLooper());

  @Before
  public void startGame() {
    activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    AdState.rewardPending = false;
  }

  @Test
  public void grantsTheRewardAtCloseAfterCompletionAndReloads() {
    FacebookAdsManager.init();
    // After half a second of looper time a reward has loaded.
    looper.idleFor(Duration.ofMillis(500));
    assertTrue(FacebookAdsManager.isRewardReady());

    // This category reaches the reward event as entry=3.
    AdState.rewardCategory = 3;
    FacebookAdsManager.showReward();
    looper.idle();
    assertEquals(List.of("reward granted", "reward closed"), activity.told);
    assertTrue(events(AnalyticsEvents.videoShowEvent).get(0).contains("ad_id=" + AdConfig.fbRewardedVideo1));
    assertTrue(events(AnalyticsEvents.videoRewardEvent).get(0).contains("entry=3"));

    int requests = events(AnalyticsEvents.adRequestEvent).size();
    // Two more seconds bring exactly one new request: the reload after the close.
    looper.idleFor(Duration.ofSeconds(2));
    assertEquals(requests + 1, events(AnalyticsEvents.adRequestEvent).size());
  }

  @Test
  public void showsAPendingRewardOnceOneLoads() {
    FacebookAdsManager.init();
    // Nothing has loaded yet, so the show is kept pending and the loading window is shown instead.
    FacebookAdsManager.showReward();
    assertTrue(AdState.rewardPending);
    assertEquals(List.of("loading window"), activity.told);

    // When the load completes on idle, the pending reward is played and the flag cleared.
    looper.idle();
    assertFalse(AdState.rewardPending);
    assertEquals(List.of("loading window", "reward granted", "reward closed"), activity.told);
  }

  @Test
  public void destroyDropsLoadsToComeAndLeavesOnlyThePendingPath() {
    FacebookAdsManager.init();
    // A destroy right after init does not stop a later init from loading and showing a reward.
    FacebookAdsManager.destroy(activity);
    looper.idleFor(Duration.ofMillis(500));
    FacebookAdsManager.init();
    looper.idleFor(Duration.ofMillis(500));
    FacebookAdsManager.showReward();
    looper.idle();
    FacebookAdsManager.destroy(activity);
    // After the second destroy, no reward becomes ready even with two seconds of looper time, so
    // the show below falls back to the pending path and the loading window.
    looper.idleFor(Duration.ofSeconds(2));

    assertFalse(FacebookAdsManager.isRewardReady());
    FacebookAdsManager.showReward();
    assertTrue(AdState.rewardPending);
    assertEquals(List.of("reward granted", "reward closed", "loading window"), activity.told);
  }

  @Test
  public void grantsNoRewardWithoutCompletion() throws Exception {
    // createListener is private, so it is reached by reflection to drive the callbacks directly.
    Method createListener = FacebookRewardedVideoProxy.class.getDeclaredMethod("createListener");
    createListener.setAccessible(true);
    RewardedVideoAdListener listener = (RewardedVideoAdListener) createListener.invoke(new FacebookRewardedVideoProxy(activity, AdConfig.fbRewardedVideo1));

    // A close without completion only reports the close. One completion grants once, at the next
    // close, and a further close grants nothing, so a single reward event is logged.
    listener.onRewardedVideoClosed();
    assertEquals(List.of("reward closed"), activity.told);
    listener.onRewardedVideoCompleted();
    listener.onRewardedVideoClosed();
    listener.onRewardedVideoClosed();
    assertEquals(List.of("reward closed", "reward granted", "reward closed", "reward closed"), activity.told);
    assertEquals(1, events(AnalyticsEvents.videoRewardEvent).size());
  }

  @Test
  public void retriesLoadErrorsButNoFillUntilThreeAndLoadsOnlyWhenAllowed() {
    // The empty placement gets no fill, and a minute later there is still no retry request.
    new FacebookRewardedVideoProxy(activity, "").loadIfAllowed();
    looper.idle();
    assertTrue(events(AnalyticsEvents.adFillEvent).get(0).contains("ad_cause=" + AdError.NO_FILL_ERROR_CODE));
    looper.idleFor(Duration.ofSeconds(60));
    assertEquals(1, events(AnalyticsEvents.adRequestEvent).size());

    ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(connectivity).setActiveNetworkInfo(null);
    new FacebookRewardedVideoProxy(activity, AdConfig.fbRewardedVideo1).loadIfAllowed();
    looper.idle();
    for (int i = 0; i < 3; i++) {
      looper.idleFor(Duration.ofSeconds(60));
    }
    // The total of 1 + 3 is the no-fill request plus three offline ones, so requests stop after
    // three network failures.
    assertEquals(1 + 3, events(AnalyticsEvents.adRequestEvent).size());

    // With debugEnabled off the load is not allowed and makes no request; finally restores the
    // flag for later tests.
    DeviceUtils.debugEnabled = false;
    try {
      new FacebookRewardedVideoProxy(activity, AdConfig.fbRewardedVideo2).loadIfAllowed();
    } finally {
      DeviceUtils.debugEnabled = true;
    }
    assertEquals(1 + 3, events(AnalyticsEvents.adRequestEvent).size());
  }
}
