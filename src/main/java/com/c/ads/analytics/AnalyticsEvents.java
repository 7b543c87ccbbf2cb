/*
 * Holds the analytics event names as mutable static strings, each made by appending a fixed suffix
 * to appName. The static initializer builds them from the default prefix, and
 * AnalyticsManager.init calls setAppName again. A value copied out of these fields before that
 * call keeps the old prefix.
 */
package com.c.ads.analytics;

public class AnalyticsEvents {

  /**
   * setAppName builds the names below from this value, when the class loads and again in init.
   */
  public static String appName = "happyfishing";

 // misc events
  public static String userEvent;          // 每隔一段时间上报

  // app events
  public static String appStartEvent;     // 程序打开调用
  public static String appLeaveEvent;
  public static String appResumeEvent;
  public static String appLiveEvent;        // 每0.5小时发一次

  // ad events
  public static String adRequestEvent;
  public static String adFillEvent;
  public static String adShowEvent;       // 广告展示时调用
  public static String interstitialShowEvent;
  public static String videoShowEvent;
  public static String adClickEvent;      // 广告点击时调用

  public static String afChannelEvent;

  public static String fbInstallEvent;

  public static String adTriggerShowEvent;
  public static String videoRewardEvent;

  static {
    setAppName(appName);
  }

  /**
   * Rebuilds all fifteen names from one prefix; for example "demo" gives appStartEvent
   * "demo_app_start" and videoRewardEvent "demo_video_reward". A null name gives names starting
   * with "null_", because string concatenation turns null into that text.
   */
  static void setAppName(String name) {
    appName = name;
    userEvent = appName + "_user";
    appStartEvent = appName + "_app_start";
    appLeaveEvent = appName + "_app_leave";
    appResumeEvent = appName + "_app_resume";
    appLiveEvent = appName + "_app_live";
    adRequestEvent = appName + "_ad_request";
    adFillEvent = appName + "_ad_fill";
    adShowEvent = appName + "_ad_show";
    interstitialShowEvent = appName + "_interstitial_show";
    videoShowEvent = appName + "_video_show";
    adClickEvent = appName + "_ad_click";
    afChannelEvent = appName + "_af_channel";
    fbInstallEvent = appName + "_fb_install";
    adTriggerShowEvent = appName + "_ad_trigger_show";
    videoRewardEvent = appName + "_video_reward";
  }
}
