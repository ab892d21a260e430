package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network's set-up: nothing to start. */
public final class AudienceNetworkAds {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
