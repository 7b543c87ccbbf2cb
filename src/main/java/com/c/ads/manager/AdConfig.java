package com.c.ads.manager;

import java.util.Locale;

/**
 * The ad networks and placement ids. The game sets its own ids here before it starts the ads.
 */
public class AdConfig {

  /**
   * toString gives the lower-case name that events send as ad_source.
   */
  public enum AdNetwork {
    UNKNOW, FACEBOOK, UNITY;

    @Override
    public String toString() {
      return name().toLowerCase(Locale.ROOT);
    }
  }

  public static boolean useTestIds = false;

  public static String fbInterstitial = "fb_interstitial";
  public static String fbRewardedVideo1 = "fb_rewarded_video_1";
  public static String fbRewardedVideo2 = "fb_rewarded_video_2";

  public static String unityAppId = "unity_game_id";
  public static String unityInterstitial = "video";
  public static String unityRewardedVideo = "rewardedVideo";
}
