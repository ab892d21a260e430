package com.facebook.ads;

/** Stand-in for Facebook Audience Network's AbstractAdListener: every event ignored. */
public abstract class AbstractAdListener implements InterstitialAdListener, NativeAdListener {
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
