/*
 * Stand-in for Facebook Audience Network, an ad service that cannot be had here: only the members
 * that the project calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * What both kinds of ad share. A load answers on the main looper as the network would: without a
 * connection it fails with a network error, an empty placement id gets no fill, and any other
 * placement fills. A loaded ad is invalid after an hour and is used up by its show.
 */
abstract class PlacementAd implements Ad {

    private static final long LIFETIME_MS = 60 * 60 * 1000;

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private long loadedAt = -1;

    PlacementAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    abstract void onLoaded();

    abstract void onFailed(AdError error);

    void requestAd() {
        mainHandler.post(() -> {
            AdError error = answer();
            if (error == null) {
                loadedAt = System.currentTimeMillis();
                onLoaded();
            } else {
                onFailed(error);
            }
        });
    }

    private AdError answer() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return new AdError(AdError.NETWORK_ERROR_CODE, "Network Error");
        }
        if (placementId == null || placementId.isEmpty()) {
            return new AdError(AdError.NO_FILL_ERROR_CODE, "No Fill");
        }
        return null;
    }

    public boolean isAdLoaded() {
        return loadedAt >= 0;
    }

    public boolean isAdInvalidated() {
        return System.currentTimeMillis() - loadedAt > LIFETIME_MS;
    }

    /** Plays the loaded ad, using it up: its callbacks follow one another on the main looper. */
    void play(Runnable... callbacks) {
        if (!isAdLoaded()) {
            return;
        }
        loadedAt = -1;
        for (Runnable callback : callbacks) {
            mainHandler.post(callback);
        }
    }
}
