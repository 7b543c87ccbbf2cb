/*
 * Stand-in for Unity Ads, an ad service that cannot be had here: only the members that the
 * project calls.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Initialized once with a game id; from then on every placement is ready. A show tells each
 * registered listener, on the main looper, that the placement started and finished.
 */
public class UnityAds {

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        SHOW_ERROR
    }

    public enum PlacementState {
    }

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static boolean initialized = false;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        if (initialized) {
            return;
        }
        listeners.add(listener);
        initialized = gameId != null && !gameId.isEmpty();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady(String placementId) {
        return initialized && placementId != null && !placementId.isEmpty();
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    /** A placement that is not ready gets a show error instead. */
    public static void show(Activity activity, String placementId) {
        boolean ready = isReady(placementId);
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            mainHandler.post(() -> {
                if (ready) {
                    listener.onUnityAdsStart(placementId);
                    listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                } else {
                    listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "not ready: " + placementId);
                }
            });
        }
    }
}
