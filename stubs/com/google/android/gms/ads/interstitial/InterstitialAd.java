package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.internal.ads.AdStandIn;

/**
 * Stand-in for AdMob's InterstitialAd: load(context, id, request, callback) reports a loaded ad
 * (later, on the main thread) for a non-empty ad unit id and a failure for an empty one;
 * show(activity) reports shown and then dismissed at once to the callback set with
 * setFullScreenContentCallback (also later, so a callback set right after show is the one told).
 * Nothing is fetched.
 */
public class InterstitialAd {
    public final String adUnitId;
    private FullScreenContentCallback callback;

    protected InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback callback) {
        deliver(adUnitId, callback, new InterstitialAd(adUnitId));
    }

    protected static void deliver(String adUnitId, AdLoadCallback callback, InterstitialAd ad) {
        AdStandIn.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError("empty ad unit id"));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Shown and dismissed are reported back to back with nothing displayed, whereas AdMob reports
     * dismissal only when the user closes the ad.
     */
    public void show(Activity activity) {
        AdStandIn.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
