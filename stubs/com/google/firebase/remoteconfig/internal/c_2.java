package com.google.firebase.remoteconfig.internal;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for Firebase Remote Config's metadata store: a = its preferences. */
public final class c_2 {
    public final SharedPreferences a;

    public c_2(Context context) {
        this.a = context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE);
    }
}
