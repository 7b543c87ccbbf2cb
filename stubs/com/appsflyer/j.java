/*
 * Stand-in for AppsFlyer's event tracking, an attribution service that cannot be had here: only
 * the members that the project calls. Each event is logged with its values under the tag
 * AppsFlyer.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class j {

    private static final j instance = new j();

    public static j c() {
        return instance;
    }

    public void a(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i("AppsFlyer", eventName + " " + eventValues);
    }
}
