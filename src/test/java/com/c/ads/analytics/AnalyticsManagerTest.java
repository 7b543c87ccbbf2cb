/*
 * Checks AnalyticsManager against the events logged under the AppsFlyer tag. init must report the
 * app start and the install, and its timers must report the user and live events with the device's
 * values. trackEvent must log its values, or null when it has none.
 */
package com.c.ads.analytics;

import static com.c.ads.GameActivity.events;
import static org.junit.Assert.*;

import android.provider.Settings;

import com.c.ads.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

  @Test
  @Config(qualifiers = "w400dp-h700dp-mdpi")
  public void initReportsTheStartAndStartsTheTimers() throws InterruptedException {
    GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    // A device answers this System read from Secure; Robolectric's settings need the id where it is read.
    Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    // The app name passed here prefixes the start event, giving fishing_app_start.
    AnalyticsManager.init(activity, "fishing");

    assertEquals(1, events("fishing_app_start").size());
    assertEquals(List.of(AnalyticsEvents.fbInstallEvent + " {install=0}"), events(AnalyticsEvents.fbInstallEvent));
    // The heartbeat and the live timer run their first round at once, on their own threads.
    for (int i = 0; i < 50 && (events(AnalyticsEvents.userEvent).isEmpty() || events(AnalyticsEvents.appLiveEvent).isEmpty()); i++) {
      Thread.sleep(100);
    }
    String user = events(AnalyticsEvents.userEvent).get(0);
    // 400x700 follows from the qualifiers at mdpi, where one dp is one pixel. The androidID is the
    // value put into settings above.
    assertTrue(user, user.contains("resolution=400x700") && user.contains("osVersion=35") && user.contains("androidID=a1b2c3"));
    assertEquals(List.of(AnalyticsEvents.appLiveEvent + " {live=0}"), events(AnalyticsEvents.appLiveEvent));
  }

  @Test
  public void tracksEventsWithAndWithoutValues() {
    HashMap<String, String> values = new HashMap<>();
    values.put("level", "3");
    AnalyticsManager.getInstance().trackEvent("level_up");
    AnalyticsManager.getInstance().trackEvent("level_up", values);

    // An event tracked without values is logged with null after its name.
    assertEquals(List.of("level_up null", "level_up {level=3}"), events("level_up"));
  }
}
