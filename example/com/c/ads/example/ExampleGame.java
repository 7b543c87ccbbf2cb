package com.c.ads.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import com.c.a.adnetwork.FacebookAdsManager;
import com.c.ads.manager.AdConfig;
import com.c.ads.manager.unity.UnityAdManager;
import com.sdk.core.ads.AdState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * The host's part: starts the game's activity under Robolectric, runs its main looper, and plays
 * an interstitial and a Facebook and a Unity rewarded video as the game would.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

  @Test
  public void play() throws InterruptedException {
    // The device's id: Android answers the library's System read from Secure, Robolectric does not.
    Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
    ShadowLooper looper = shadowOf(getMainLooper());
    looper.idleFor(Duration.ofSeconds(2));
    // The interstitials' first loads wait on timers of their own.
    Thread.sleep(3500);
    looper.idle();

    System.out.println("interstitial shown: " + game.interstitials.showAny());
    looper.idle();
    AdState.rewardCategory = 1;
    System.out.println("facebook reward ready: " + FacebookAdsManager.isRewardReady());
    FacebookAdsManager.showReward();
    looper.idle();
    AdState.rewardCategory = 2;
    System.out.println("unity reward ready: " + UnityAdManager.isAdReady(AdConfig.unityRewardedVideo));
    UnityAdManager.showAd(AdConfig.unityRewardedVideo, UnityAdManager.AdType.Incentivized);
    looper.idle();

    for (ShadowLog.LogItem event : ShadowLog.getLogsForTag("AppsFlyer")) {
      System.out.println("event: " + event.msg);
    }
  }
}
