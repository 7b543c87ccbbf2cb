/*
 * Runs a game's start-up of the ad library: onCreate makes this activity the current one, starts
 * analytics, the Facebook and Unity managers, and an interstitial group that begins loading at
 * once. The listener and RewardAdHost callbacks then print what the library reports while
 * ExampleGame drives it.
 */
package com.c.ads.example;

import android.app.Activity;
import android.os.Bundle;

import com.c.a.adnetwork.FacebookAdsManager;
import com.c.ads.ActivityUtils;
import com.c.ads.analytics.AnalyticsManager;
import com.c.ads.manager.InterstitialAdGroup;
import com.c.ads.manager.listener.InterstitialAdListener2;
import com.c.ads.manager.unity.UnityAdManager;
import com.sdk.core.ads.AdState;
import com.sdk.core.ui.RewardAdHost;

/**
 * A game's activity: it starts analytics and the ads when it is created, and prints what the
 * library tells it.
 */
public class ExampleGameActivity extends Activity implements InterstitialAdListener2, RewardAdHost {

  InterstitialAdGroup interstitials;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set before any ad starts, since AdState casts the current activity to RewardAdHost to hand
    // out rewards and closes.
    ActivityUtils.setActivity(this);
    AnalyticsManager.init(this, "happyfishing");
    FacebookAdsManager.init();
    UnityAdManager.initialize();
    // Passing true makes the group schedule its first loads from its constructor.
    interstitials = new InterstitialAdGroup(this, true);
  }

  @Override
  public void onInterstitialAdClosed() {
    System.out.println("game: interstitial closed");
  }

  @Override
  public void showLoadingRewardVideoWindow() {
    System.out.println("game: waiting for a rewarded video");
  }

  @Override
  public void onRewardGranted() {
    System.out.println("game: reward granted, category " + AdState.rewardCategory);
  }

  @Override
  public void onRewardClosed() {
    System.out.println("game: rewarded video closed");
  }
}
