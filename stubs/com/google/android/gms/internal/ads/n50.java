package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Stand-in for AdMob's rewarded-ad load service: y3(request, callback) reports a RewardedAd
 * (later, on the main thread), or a failure when the ad unit id is empty.
 */
public final class n50 {
    private final String adUnitId;

    public n50(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void y3(m7.x3_2 request, x50 callback) throws RemoteException {
        AdStandIn.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.a.onAdFailedToLoad(new LoadAdError("empty ad unit id"));
            } else {
                callback.a.onAdLoaded(new RewardedAd(adUnitId));
            }
        });
    }
}
