/*
 * Bridges the app-open ad's full-screen events to the splash, so the splash advances on both a
 * normal close and a show failure. AppOpenLoadCallback also calls the failure method directly when
 * loading fails.
 */
package com.galtenia.allvideodownloader;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.galtenia.allvideodownloader.VKSuggestedActivity.VK_SplashScreenActivity;

/**
 * Full-screen callback of the splash's app-open ad: once the ad is closed, or could not be shown,
 * the splash moves on to its next screen.
 */
public final class AppOpenContentCallback extends FullScreenContentCallback {

    public final VK_SplashScreenActivity activity;

    public AppOpenContentCallback(VK_SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        activity.openNextScreen();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent() {
        // Both paths lead to openNextScreen, so the splash never stays stuck on a broken ad.
        activity.openNextScreen();
    }
}
