package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the Facebook Audience Network stand-in: the load configuration that every ad's
 * buildLoadAdConfig().withAdListener(l).build() makes, and the plain load all ads share: a
 * non-empty placement id reports onAdLoaded, an empty one onError, later on the main thread.
 */
public final class LoadAdConfig {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    AdListener listener;

    public LoadAdConfig withAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public LoadAdConfig build() {
        return this;
    }

    static void load(final Ad ad, final AdListener listener, final Runnable onLoaded) {
        MAIN.post(() -> {
            String id = ad.getPlacementId();
            if (id == null || id.isEmpty()) {
                if (listener != null) {
                    listener.onError(ad, new AdError("empty placement id"));
                }
                return;
            }
            if (onLoaded != null) {
                onLoaded.run();
            }
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }
}
