package com.google.android.gms.internal.ads;

/** Stand-in for AdMob's internal on/off flags (a, b: init on a background thread; i: rewarded load in the background): all off. */
public final class pr {
    public static final pr a = new pr();
    public static final pr b = new pr();
    public static final pr i = new pr();

    public Object d() {
        return Boolean.FALSE;
    }
}
