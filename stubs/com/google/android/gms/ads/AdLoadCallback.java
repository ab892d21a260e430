package com.google.android.gms.ads;

/** Stand-in for AdMob's AdLoadCallback (interstitial, rewarded, app-open loads). */
public abstract class AdLoadCallback {
    /**
     * The library's callback is generic in its ad type, but this stub takes Object.
     */
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
