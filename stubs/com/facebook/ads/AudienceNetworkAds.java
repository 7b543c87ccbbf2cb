/*
 * Stand-in for Facebook Audience Network, an ad service that cannot be had here: only the members
 * that the project calls.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /** Nothing to start: the stand-in's ads need no set-up. */
    public static void initialize(Context context) {
    }

    /** The stand-in runs no ads process of its own. */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
