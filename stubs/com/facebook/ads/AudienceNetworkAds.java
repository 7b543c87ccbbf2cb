/*
 * Stand-in for Facebook Audience Network, an ad service that cannot be had here: only the members
 * that the project calls.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
