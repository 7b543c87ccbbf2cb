package com.c.ads;

import android.app.Activity;

/**
 * Holds the game's current activity. The game's activity sets itself here when it is created.
 */
public class ActivityUtils {

  private static Activity activity;

  public static Activity getActivity() {
    return activity;
  }

  public static void setActivity(Activity current) {
    activity = current;
  }
}
