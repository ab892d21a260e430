package com.google.firebase.remoteconfig.internal;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for Firebase Remote Config's metadata store: its preferences. */
public final class ConfigMetadataClient {
    public final SharedPreferences sharedPreferences;

    public ConfigMetadataClient(Context context) {
        this.sharedPreferences = context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE);
    }
}
