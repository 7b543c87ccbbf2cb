/*
 * Sends analytics events to AppsFlyer and logs each one. init must run before any event is sent:
 * it sets the name prefix, stores the context passed with every send, and fills the shared device
 * params. It then sends the start and install events and starts the five-minute heartbeat and
 * thirty-minute live timers, whose tasks both call trackEvent on the singleton.
 */
package com.c.ads.analytics;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.c.ads.util.DeviceUtils;
import com.c.ads.util.Logger;
import com.c.ads.util.RepeatingTimer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

public class AnalyticsManager {

  private static volatile AnalyticsManager instance = null;
  private final int timerIntervalMs = 5 * 60 * 1000;

  private static int liveIntervalMs = 30 * 60 * 1000;
  private static Context appContext;

  private RepeatingTimer heartbeatTimer;
  private static RepeatingTimer liveTimer;

  private static long startTime = DeviceUtils.getTimestampSeconds();
  /**
   * Device fields filled by init and sent again by every heartbeat; null until init runs.
   */
  static Map<String, Object> params;
  private static int liveCount;

  public static AnalyticsManager getInstance() {
    // 步骤1：检查示例是否已创建
    if (instance == null) {
      // 步骤2：使用类对象作为同步锁
      synchronized (AnalyticsManager.class) {
        // The second check inside the lock stops two threads that both saw null from each creating
        // an instance; volatile makes the finished instance visible to other threads.
        if (instance == null) {
          instance = new AnalyticsManager();
        }
      }
    }
    return instance;
  }

  private AnalyticsManager() {
  }

  public static void init(Context context, String name) {
    AnalyticsEvents.setAppName(name);
    appContext = context;
    params = new HashMap<>();
    params.put("androidID",
        DeviceUtils.getAndroidId(appContext));

    int[] sizes = DeviceUtils.getScreenSize(appContext);
    String resolution = sizes[0] + "x" + sizes[1];
    params.put("resolution", resolution);
    params.put("models",
        DeviceUtils.getDeviceModel());
    params.put("osVersion", DeviceUtils.getSdkVersion());
    getInstance().startHeartbeat();
    getInstance().trackEvent(AnalyticsEvents.appStartEvent);

    // This local map hides the static params, so the install flag goes only into the install
    // event, as "1" or "0", and not into heartbeats.
    HashMap<String, String> params = new HashMap<>();
    params.put("install", DeviceUtils.isFacebookInstalled(context) ? String.valueOf(1) : String.valueOf(0));
    getInstance().trackEvent(AnalyticsEvents.fbInstallEvent, params);

    startLiveTimer();
  }

  private void startHeartbeat() {
    // start heartbeat
    heartbeatTimer = new RepeatingTimer(timerIntervalMs, new TimerTask() {
      @Override
      public void run() {
        AnalyticsManager.getInstance().trackEvent(AnalyticsEvents.userEvent, params);
      }
    });
    heartbeatTimer.start();
  }

  private static void startLiveTimer() {
    liveTimer = new RepeatingTimer(liveIntervalMs, new TimerTask() {
      @Override
      public void run() {
        Map<String, Object> params = new HashMap<>();
        params.put("live", "" + liveCount);
        // The count is sent before it is reset to 1, so the first report carries "0", the default
        // of the int field, and later reports carry "1".
        liveCount = 1;
        AnalyticsManager.getInstance().trackEvent(AnalyticsEvents.appLiveEvent, params);
      }
    });
    liveTimer.start();
  }

  /**
   * Logs the event name followed by each key:value pair, then passes the original map, or null, to
   * AppsFlyer with the context stored by init. Entries are converted with toString, so a null key
   * or value throws NullPointerException before anything is sent.
   */
  public void trackEvent(String eventCategory, Map params) {
    Bundle bundle = new Bundle();
    if (params != null) {
      Set<Map.Entry<String, String>> entrySet = params.entrySet();
      StringBuilder entries = new StringBuilder(eventCategory + "   ");
      for (Map.Entry entry : entrySet) {
        entries.append(entry.getKey() + ":" + entry.getValue() + "   ");
        bundle.putString(entry.getKey().toString(),entry.getValue().toString());
      }
      Logger.error("AnalyzeMgr", entries.toString());
    } else {
      Logger.error("AnalyzeMgr", "eventName  " + eventCategory);
    }
    AppsFlyerLib.getInstance().trackEvent(appContext, eventCategory, params);
  }

  public void trackEvent(String eventCategory) {
    trackEvent(eventCategory, null);
  }

}
