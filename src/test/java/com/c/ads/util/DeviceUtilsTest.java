/*
 * Checks DeviceUtils: screen size, model, SDK level, timestamp, the debuggable check,
 * installed-app lookup and string resources by name. Each test runs against a GameActivity that
 * has set itself as the current activity.
 */
package com.c.ads.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Build;

import com.c.ads.ActivityUtils;
import com.c.ads.GameActivity;

import org.cocos2dx.lib.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

  private GameActivity activity;

  @Before
  public void startGame() {
    activity = Robolectric.buildActivity(GameActivity.class).setup().get();
  }

  @Test
  @Config(qualifiers = "w400dp-h700dp-mdpi")
  public void describesTheDevice() {
    ShadowBuild.setModel("Pixel 8");
    // The timestamp is in whole seconds, so it must fall between the second taken before and the
    // second taken after.
    long before = System.currentTimeMillis() / 1000;

    assertArrayEquals(new int[] {400, 700}, DeviceUtils.getScreenSize(activity));
    assertEquals("Pixel 8", DeviceUtils.getDeviceModel());
    assertEquals(35, DeviceUtils.getSdkVersion());
    long now = DeviceUtils.getTimestampSeconds();
    assertTrue(now >= before && now <= System.currentTimeMillis() / 1000);

    // isDebuggable reads the current activity's flags. It is false by default, true once
    // FLAG_DEBUGGABLE is set, and false rather than throwing when no activity is set.
    assertFalse(DeviceUtils.isDebuggable());
    activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    assertTrue(DeviceUtils.isDebuggable());
    ActivityUtils.setActivity(null);
    assertFalse(DeviceUtils.isDebuggable());
  }

  @Test
  public void findsInstalledApps() {
    // A null context or an empty package name answers false.
    assertFalse(DeviceUtils.isAppInstalled(null, "com.facebook.lite"));
    assertFalse(DeviceUtils.isAppInstalled(activity, ""));
    // The Facebook check turns true once com.facebook.lite is installed.
    assertFalse(DeviceUtils.isFacebookInstalled(activity));

    PackageInfo lite = new PackageInfo();
    lite.packageName = "com.facebook.lite";
    shadowOf(activity.getPackageManager()).installPackage(lite);
    assertTrue(DeviceUtils.isAppInstalled(activity, "com.facebook.lite"));
    assertTrue(DeviceUtils.isFacebookInstalled(activity));
  }

  @Test
  public void findsResourcesByNameUnderTheEngineIds() {
    // Each name resolves to a string of the same text, which the activity also returns under the
    // org.cocos2dx.lib R ids. An unknown name throws NotFoundException for both strings and string
    // arrays.
    int[] ids = {R.string.done, R.string.go, R.string.next, R.string.search, R.string.send};
    String[] names = {"done", "go", "next", "search", "send"};
    for (int i = 0; i < ids.length; i++) {
      assertEquals(names[i], DeviceUtils.getStringResource(names[i]));
      assertEquals(names[i], activity.getString(ids[i]));
    }
    assertThrows(Resources.NotFoundException.class, () -> DeviceUtils.getStringResource("missing"));
    assertThrows(Resources.NotFoundException.class, () -> DeviceUtils.getStringArrayResource("missing"));
  }
}
