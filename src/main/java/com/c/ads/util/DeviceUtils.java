/*
 * Static helpers that read device details for the analytics parameters, check whether packages are
 * installed, find resources by name, and test the debuggable flag. The resource and debug helpers
 * use the activity from ActivityUtils, while the device helpers take a Context.
 */
package com.c.ads.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.c.ads.ActivityUtils;

public class DeviceUtils {

  public static boolean debugEnabled = true;

  public static String getAndroidId(Context context) {
    ContentResolver contentResolver = context.getContentResolver();
    return Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID);
  }

  //返回值[0]手机宽度,[1]手机高度
  public static int[] getScreenSize(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics metrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(metrics);
    int[] sizes = new int[2];
    sizes[0] = metrics.widthPixels;
    sizes[1] = metrics.heightPixels;
    return sizes;
  }

  public static String getDeviceModel() {
    Log.e("tag",Build.MODEL);
    return Build.MODEL;
  }

  public static int getSdkVersion() {
    return android.os.Build.VERSION.SDK_INT;
  }

  /**
   * Whole seconds; integer division drops the milliseconds, so 12345678 ms gives 12345.
   */
  public static long getTimestampSeconds() {
    return System.currentTimeMillis() / 1000;
  }

  /**
   * Tries a second package name only if the first is not installed; true if either one is.
   */
  public static boolean isFacebookInstalled(Context ctx) {
    String packageName = "com.facebook.katana";
   boolean rlt = DeviceUtils.isAppInstalled(ctx, packageName);
    if (!rlt) {
      packageName = "com.facebook.lite";
      rlt = DeviceUtils.isAppInstalled(ctx, packageName);
    }
    return rlt;
  }

  /**
   * Returns false for a null context or a null or empty name. Any exception from the lookup, such
   * as NameNotFoundException for a missing package, leaves the result false.
   */
  public static boolean isAppInstalled(Context context, String packagename) {

    if (context == null || TextUtils.isEmpty(packagename)) {
      return false;
    }
    Logger.info("isAppExist", "begin");
    boolean flag = false;
    try {
      context.getPackageManager().getPackageInfo(packagename,
          PackageManager.GET_SHARED_LIBRARY_FILES);

      flag = true;
    } catch (Exception e) {

    }
    Logger.info("isAppExist", "ended");
    return flag;
  }

  /**
   * getIdentifier returns 0 when no resource has this name, and getStringArray then throws
   * Resources.NotFoundException.
   */
  public static String[] getStringArrayResource(String name)
  {
    Resources resources = ActivityUtils.getActivity().getResources();
    int id = getResourceId(name, "array");
    return resources.getStringArray(id);
  }

  /**
   * Same name lookup as getStringArrayResource, with the same exception for an unknown name.
   */
  public static String getStringResource(String name)
  {
    Resources resources = ActivityUtils.getActivity().getResources();
    int id = getResourceId(name, "string");
    return resources.getString(id);
  }

  private static int getResourceId(String name, String type)
  {
    Resources resources = ActivityUtils.getActivity().getResources();
    return resources.getIdentifier(name, type, ActivityUtils.getActivity().getPackageName());
  }

  /**
   * True only when FLAG_DEBUGGABLE is set; any exception, such as a NullPointerException when
   * ActivityUtils returns no activity, gives false.
   */
  public static boolean isDebuggable()
  {
    try {
      Activity activity = ActivityUtils.getActivity();
      ApplicationInfo appInfo = activity.getApplicationInfo();
      return ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    } catch (Exception e) {
      return false;
    }
  }
}
