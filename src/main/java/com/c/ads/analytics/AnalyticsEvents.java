package com.c.ads.analytics;

/**
 * Every name below is appName plus a suffix.
 */
public class AnalyticsEvents {

  /**
   * The names below are built from this value when the class loads, and again by setAppName.
   */
  public static String appName = "happyfishing";

 // misc events
  public static String userEvent = appName + "_user";          // 每隔一段时间上报

  // app events
  public static String appStartEvent = appName + "_app_start";     // 程序打开调用
  public static String appLeaveEvent = appName + "_app_leave";
  public static String appResumeEvent = appName + "_app_resume";
  public static String appLiveEvent = appName + "_app_live";        // 每0.5小时发一次

  // ad events
  public static String adRequestEvent = appName +  "_ad_request";
  public static String adFillEvent =  appName +"_ad_fill";
  public static String adShowEvent =  appName +"_ad_show";       // 广告展示时调用
  public static String interstitialShowEvent =  appName +"_interstitial_show";
  public static String videoShowEvent =  appName +"_video_show";
  public static String adClickEvent = appName +  "_ad_click";      // 广告点击时调用

  public static String afChannelEvent = appName + "_af_channel";

  public static String fbInstallEvent = appName + "_fb_install";

  public static String adTriggerShowEvent =  appName +"_ad_trigger_show";
  public static String videoRewardEvent =  appName +"_video_reward";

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
