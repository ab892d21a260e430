package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.internal.ads.AdStandIn;

import java.util.ArrayList;

/**
 * Stand-in for AdMob's AdLoader (native ads): loadAd(request) loads one ad, c.X2(request, n) loads
 * n. Each ad goes to the forNativeAd listener as a NativeAd whose headline is the ad unit id; an
 * empty id reports onAdFailedToLoad() to the AdListener instead. Results come later on the main
 * thread.
 */
public final class AdLoader {
    public final Context b;
    public final Loader c;
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener adListener;
    private final AdListener listener;

    AdLoader(Builder builder) {
        this.b = builder.context;
        this.adUnitId = builder.adUnitId;
        this.adListener = builder.nativeListener;
        this.listener = builder.listener;
        this.c = new Loader();
    }

    public void loadAd(AdRequest request) {
        c.X2(m7.x3_2.a(b, request.a), 1);
    }

    /** The loader service behind AdLoader: X2 = load n ads. */
    public final class Loader {
        public void X2(m7.x3_2 request, int count) {
            AdStandIn.post(() -> {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(new LoadAdError("empty ad unit id"));
                    }
                    return;
                }
                for (int i = 0; i < count; i++) {
                    if (adListener != null) {
                        adListener.onNativeAdLoaded(new com.google.android.gms.internal.ads.m20(adUnitId));
                    }
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
            });
        }
    }

    /** Stand-in for AdLoader.Builder. */
    public static final class Builder {
        final Context context;
        final String adUnitId;
        NativeAd.OnNativeAdLoadedListener nativeListener;
        AdListener listener;
        final ArrayList<NativeAdOptions> options = new ArrayList<>();

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener l) {
            this.nativeListener = l;
            return this;
        }

        public Builder withAdListener(AdListener l) {
            this.listener = l;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions o) {
            // This stub stores the options but never reads them, so they change nothing, while the
            // library applies them to the loaded ads.
            options.add(o);
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
