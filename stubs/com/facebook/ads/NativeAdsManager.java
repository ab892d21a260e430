package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;

/** Stand-in for Facebook Audience Network's NativeAdsManager: loadAds() makes count plain native ads, or reports an error for an empty placement id. */
public class NativeAdsManager {
    private final Context context;
    private final String placementId;
    private final int count;
    private final ArrayList<NativeAd> ads = new ArrayList<>();
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, which requests ads over the network, this makes exactly count ads, all
     * sharing the placement id.
     */
    public void loadAds() {
        LoadAdConfig.MAIN.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                if (listener != null) {
                    listener.onAdError(new AdError("empty placement id"));
                }
                return;
            }
            ads.clear();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeAd(context, placementId));
            }
            if (listener != null) {
                listener.onAdsLoaded();
            }
        });
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    public NativeAd nextNativeAd() {
        return ads.isEmpty() ? null : ads.remove(0);
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
