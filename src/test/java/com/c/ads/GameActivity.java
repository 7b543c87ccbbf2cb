package com.c.ads;

import android.app.Activity;
import android.os.Bundle;

import com.c.ads.manager.listener.InterstitialAdListener2;
import com.sdk.core.ui.RewardAdHost;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The game's part in the tests: records what the library tells it, and reads the events that
 * reached AppsFlyer's stand-in.
 */
public class GameActivity extends Activity implements InterstitialAdListener2, RewardAdHost {

  public final List<String> told = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityUtils.setActivity(this);
  }

  @Override
  public void onInterstitialAdClosed() {
    told.add("interstitial closed");
  }

  @Override
  public void showLoadingRewardVideoWindow() {
    told.add("loading window");
  }

  @Override
  public void onRewardGranted() {
    told.add("reward granted");
  }

  @Override
  public void onRewardClosed() {
    told.add("reward closed");
  }

  /** The values of each tracked event of that name, in order, as "name {key=value, ...}". */
  public static List<String> events(String name) {
    return ShadowLog.getLogsForTag("AppsFlyer").stream().map(log -> log.msg)
        .filter(msg -> msg.startsWith(name + " ")).collect(Collectors.toList());
  }
}
