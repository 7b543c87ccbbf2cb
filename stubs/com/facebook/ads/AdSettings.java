/*
 * Stand-in for Facebook Audience Network, an ad service that cannot be had here: only the members
 * that the project calls.
 */
package com.facebook.ads;

public class AdSettings {

    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE
    }

    public static void setDebugBuild(boolean debugBuild) {
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }
}
