/*
 * Checks InterstitialAdGroup under Robolectric: where it places its Facebook and Unity proxies,
 * how it staggers the first loads, showing and reloading after a close, waiting for a load with
 * showOrWait, and retrying failed loads. Every test except the first uses a group built with
 * loading off and swaps in proxies whose scheduleLoad only records its delay. Because load() is
 * still called directly, a test can read the timing from delays. Results are read from the
 * activity's told list and from the events logged under the AppsFlyer tag.
 */
package com.c.a.adbase;

import static android.os.Looper.getMainLooper;
import static com.c.ads.GameActivity.events;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.c.a.adnetwork.FacebookInterstitialProxy;
import com.c.ads.GameActivity;
import com.c.ads.analytics.AnalyticsEvents;
import com.c.ads.manager.AdConfig;
import com.c.ads.manager.InterstitialAdGroup;
import com.c.ads.manager.unity.UnityAdManager;
import com.c.ads.manager.unity.UnityInterstitialProxy;
import com.sdk.core.ads.AdState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdGroupTest {

  private GameActivity activity;
  private InterstitialAdGroup group;
  /**
   * Holds the delay each recording proxy from recordLoads was asked to wait, in call order.
   */
  private final List<Integer> delays = new ArrayList<>();

  @Before
  public void startGame() {
    activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    // Passing false keeps the constructor from scheduling loads, so only what a test triggers
    // happens.
    group = new InterstitialAdGroup(activity, false);
  }

  /**
   * Replaces both proxies at indexes 0 and 1 with ones that record scheduleLoad delays instead of
   * scheduling anything. An empty placement id makes the Facebook load answer with no fill. It
   * returns the Facebook proxy so that tests can call load on it.
   */
  private FacebookInterstitialProxy recordLoads(String facebookPlacement, String unityPlacement) {
    FacebookInterstitialProxy facebook = new FacebookInterstitialProxy(activity, group, facebookPlacement, 0) {
      @Override
      public void scheduleLoad(int delayMillis) {
        delays.add(delayMillis);
      }
    };
    group.proxies.set(0, facebook);
    group.proxies.set(1, new UnityInterstitialProxy(activity, group, unityPlacement, 1) {
      @Override
      public void scheduleLoad(int delayMillis) {
        delays.add(delayMillis);
      }
    });
    return facebook;
  }

  /**
   * Runs every task that is due on the main looper, where load answers and show callbacks are
   * posted.
   */
  private static void idle() {
    shadowOf(getMainLooper()).idle();
  }

  @Test
  public void loadsOnCreateWithEachProxyAtItsIndex() throws InterruptedException {
    InterstitialAdGroup loading = new InterstitialAdGroup(activity, true);

    assertTrue(loading.proxies.get(0) instanceof FacebookInterstitialProxy);
    assertTrue(loading.proxies.get(1) instanceof UnityInterstitialProxy);
    assertEquals(0, loading.proxies.get(0).index);
    assertEquals(1, loading.proxies.get(1).index);
    // The first loads wait on timers of their own, from 2.5 s on.
    for (int i = 0; i < 100 && events(AnalyticsEvents.adFillEvent).isEmpty(); i++) {
      Thread.sleep(100);
      idle();
    }
    // The Facebook proxy at index 0 fills first. The loop stops as soon as any fill event appears,
    // or after 100 rounds of 100 ms, which is 10 s.
    assertTrue(events(AnalyticsEvents.adFillEvent).get(0).contains("ad_id=" + AdConfig.fbInterstitial));
  }

  @Test
  public void staggersTheFirstLoadsBy500Ms() {
    recordLoads(AdConfig.fbInterstitial, AdConfig.unityInterstitial);
    group.scheduleAll();

    assertEquals(2, delays.size());
    // Expects two calls: Facebook at 2500 ms or later and Unity 500 ms after it, for example 2500
    // and then 3000.
    assertTrue(delays.get(0) >= 2500);
    assertEquals(500, delays.get(1) - delays.get(0));
  }

  @Test
  public void showsAFacebookInterstitialAndReloadsAfterClose() {
    FacebookInterstitialProxy facebook = recordLoads(AdConfig.fbInterstitial, AdConfig.unityInterstitial);
    // Cleared so that the assertion below proves the show set it.
    AdState.lastInterstitialTime = null;
    facebook.load();
    idle();

    assertTrue(group.showAny());
    idle();
    assertNotNull(AdState.lastInterstitialTime);
    for (String event : new String[] {AnalyticsEvents.adRequestEvent, AnalyticsEvents.adFillEvent, AnalyticsEvents.adShowEvent}) {
      String tracked = events(event).get(0);
      // The request, fill and show events each carry the source, the placement and entry=1.
      assertTrue(tracked, tracked.contains("ad_source=facebook") && tracked.contains("ad_id=" + AdConfig.fbInterstitial) && tracked.contains("entry=1"));
    }
    String shown = events(AnalyticsEvents.interstitialShowEvent).get(0);
    // The interstitial's own show event names the source but has no entry key.
    assertTrue(shown, shown.contains("ad_source=facebook") && !shown.contains("entry"));
    assertEquals(List.of("interstitial closed"), activity.told);
    // The close triggers exactly one reload, recorded as a 2000 ms delay; the first load was
    // called directly and recorded nothing.
    assertEquals(List.of(2000), delays);

    group.onAdClicked(AdConfig.AdNetwork.FACEBOOK, AdConfig.fbInterstitial, 0);
    assertTrue(events(AnalyticsEvents.adClickEvent).get(0).contains("ad_id=" + AdConfig.fbInterstitial));
  }

  @Test
  public void showsAUnityInterstitialAndReloadsAfterClose() {
    // Starts Unity and advances the looper two seconds before the Unity proxy at index 1 is shown.
    UnityAdManager.initialize();
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    recordLoads(AdConfig.fbInterstitial, AdConfig.unityInterstitial);

    assertTrue(group.showAt(1));
    idle();
    assertTrue(activity.told.contains("interstitial closed"));
    // An interstitial close must not reach the reward callback.
    assertFalse(activity.told.contains("reward granted"));
    assertTrue(delays.contains(2000));
  }

  /**
   * Counts show events around showOrWait, clearWaiting and later loads. The count is 1 after the
   * first wait and a Facebook load, and 2 after showAny, a second wait, clearWaiting and another
   * load.
   */
  @Test
  public void showOrWaitShowsTheNextLoadOnceUnlessCleared() {
    FacebookInterstitialProxy facebook = recordLoads(AdConfig.fbInterstitial, "");

    assertFalse(group.showOrWait());
    idle();
    assertEquals(1, events(AnalyticsEvents.adShowEvent).size());
    facebook.load();
    idle();
    assertEquals(1, events(AnalyticsEvents.adShowEvent).size());

    assertTrue(group.showAny());
    idle();
    assertFalse(group.showOrWait());
    group.clearWaiting();
    facebook.load();
    idle();
    assertEquals(2, events(AnalyticsEvents.adShowEvent).size());
  }

  @Test
  public void retriesLoadErrorsButNoFillAndStopsAfterThree() {
    // The empty Facebook placement is answered with no fill. That logs a fill event with the
    // no-fill cause and schedules no retry.
    recordLoads("", AdConfig.unityInterstitial).load();
    idle();
    assertTrue(events(AnalyticsEvents.adFillEvent).get(0).contains("ad_cause=" + com.facebook.ads.AdError.NO_FILL_ERROR_CODE));
    assertTrue(delays.isEmpty());

    ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network, every load fails with a network error.
    shadowOf(connectivity).setActiveNetworkInfo(null);
    FacebookInterstitialProxy offline = recordLoads(AdConfig.fbInterstitial, AdConfig.unityInterstitial);
    // Of four failing loads, the first three each schedule a 60000 ms retry and the fourth
    // schedules none.
    for (int i = 0; i < 4; i++) {
      offline.load();
      idle();
    }
    assertEquals(List.of(60000, 60000, 60000), delays);
    // The total of 1 + 3 is the no-fill request plus three offline ones, so the fourth load makes
    // no request, yet a fourth fill event still carries a cause.
    assertEquals(1 + 3, events(AnalyticsEvents.adRequestEvent).size());
    assertTrue(events(AnalyticsEvents.adFillEvent).get(3).contains("ad_cause="));
  }
}
