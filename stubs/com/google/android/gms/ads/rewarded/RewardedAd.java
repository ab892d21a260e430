package com.google.android.gms.ads.rewarded;

/** Stand-in for AdMob's RewardedAd: a loaded rewarded ad for one ad unit id. */
public final class RewardedAd {
    public final String adUnitId;

    public RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
