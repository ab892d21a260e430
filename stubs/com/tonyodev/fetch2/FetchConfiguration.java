package com.tonyodev.fetch2;

import android.content.Context;

/** Stand-in for Fetch2's (not served) configuration: only the context it is built for. */
public class FetchConfiguration {
    final Context context;

    FetchConfiguration(Context context) {
        this.context = context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(context);
        }
    }
}
