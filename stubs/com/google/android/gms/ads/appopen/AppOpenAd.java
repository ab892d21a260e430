package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/** Stand-in for AdMob's AppOpenAd: loads and shows like the interstitial stand-in. */
public class AppOpenAd extends InterstitialAd {
    protected AppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback callback) {
        // Ignores context and request, which the SDK uses to fetch.
        deliver(adUnitId, callback, new AppOpenAd(adUnitId));
    }
}
