package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

/** Part of the AdMob stand-in: ad results are reported later on the main thread, as the SDK does. */
public final class AdStandIn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdStandIn() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }
}
