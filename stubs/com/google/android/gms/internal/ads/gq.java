package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for AdMob's internal flag registry: J7/K7 are flag keys, b(context) loads the flags (none). */
public final class gq {
    public static final Object J7 = "J7";
    public static final Object K7 = "K7";

    public static void b(Context context) {
    }
}
