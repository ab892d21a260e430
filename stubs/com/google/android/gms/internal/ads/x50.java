package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdLoadCallback;

/** Stand-in for AdMob's rewarded-load callback bridge: a = the app's load callback. */
public final class x50 {
    public final AdLoadCallback a;
    public final w50 b;

    public x50(AdLoadCallback callback, w50 loader) {
        this.a = callback;
        this.b = loader;
    }
}
