package com.google.android.gms.ads.nativead;

/** Stand-in for AdMob's native NativeAd: the texts a native ad offers. */
public abstract class NativeAd {
    public abstract String getBody();

    public abstract String getCallToAction();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
