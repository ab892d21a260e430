package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for AdMob's rewarded-ad loader: a = its load service, b = the context. */
public final class w50 {
    public final n50 a;
    public final Context b;

    public w50(Context context, String adUnitId) {
        this.b = context;
        this.a = new n50(adUnitId);
    }
}
