package com.google.android.gms.internal.ads;

/** Stand-in for AdMob's rewarded-load callback bridge: a = the app's load callback. */
public final class x50 {
    public final p7.b_2 a;
    public final w50 b;

    public x50(p7.b_2 callback, w50 loader) {
        this.a = callback;
        this.b = loader;
    }
}
