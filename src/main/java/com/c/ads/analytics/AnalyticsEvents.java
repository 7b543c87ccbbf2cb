package com.c.ads.analytics;

/**
 * Every name below is appName plus a suffix.
 */
public class AnalyticsEvents {

  /**
   * The constants below are fixed when the class loads from this value. Assigning appName later
   * does not change them.
   */
  public static String appName = "happyfishing";

 // misc events
  public static final String userEvent = appName + "_user";          // 每隔一段时间上报

  // app events
  public static final String appStartEvent = appName + "_app_start";     // 程序打开调用
  public static final String appLeaveEvent = appName + "_app_leave";
  public static final String appResumeEvent = appName + "_app_resume";
  public static final String appLiveEvent = appName + "_app_live";        // 每0.5小时发一次

  // ad events
  public static final String adRequestEvent = appName +  "_ad_request";
  public static final String adFillEvent =  appName +"_ad_fill";
  public static final String adShowEvent =  appName +"_ad_show";       // 广告展示时调用
  public static final String interstitialShowEvent =  appName +"_interstitial_show";
  public static final String videoShowEvent =  appName +"_video_show";
  public static final String adClickEvent = appName +  "_ad_click";      // 广告点击时调用

  public static final String afChannelEvent = appName + "_af_channel";

  public static final String fbInstallEvent = appName + "_fb_install";

  public static final String adTriggerShowEvent =  appName +"_ad_trigger_show";
  public static final String videoRewardEvent =  appName +"_video_reward";
}
