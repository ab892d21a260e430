/*
 * Load callback that stores the loaded app-open ad in AppOpenManager, attaches the content
 * callback and shows the ad on the splash activity. A failed load clears the stored ad and
 * triggers the content callback's failure path, so the splash moves on either way.
 */
package com.galtenia.allvideodownloader;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Load callback of the splash's app-open ad: a loaded ad is kept in the manager and shown on the
 * splash with the content callback; a failed load moves the splash on at once.
 */
public class AppOpenLoadCallback extends AdLoadCallback {

    public final AppOpenManager manager;
    public final AppOpenContentCallback contentCallback;

    public AppOpenLoadCallback(AppOpenManager manager, AppOpenContentCallback contentCallback) {
        this.manager = manager;
        this.contentCallback = contentCallback;
    }

    @Override
    public void onAdLoaded(Object ad) {
        manager.appOpenAd = (AppOpenAd) ad;
        // The content callback is attached before show so that dismissal and show errors reach the
        // splash.
        manager.appOpenAd.setFullScreenContentCallback(contentCallback);
        manager.appOpenAd.show(contentCallback.activity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Calling the content callback's failure method directly reuses its path to the next
        // screen.
        manager.appOpenAd = null;
        contentCallback.onAdFailedToShowFullScreenContent();
    }
}
