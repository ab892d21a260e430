/*
 * Handles an AdMob interstitial's full-screen events: when the ad fails to show or is dismissed,
 * it runs AdManager's pending callback, clears the stored interstitial and loads a new one with
 * the saved ad unit id. Nothing happens when the ad is shown.
 */
package app.ads;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdLifecycleCallback extends FullScreenContentCallback {
    /**
     * Holder for the AdManager whose interstitial fields this callback clears and reloads.
     */
    public final AdManager.AdHostRef ref;

    public AdLifecycleCallback(AdManager.AdHostRef adHostRef) {
        this.ref = adHostRef;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent() {
        AdManager.invokePendingCallback();
        AdManager adManager = ref.adManager;
        adManager.admobInterstitialAd = null;
        adManager.loadAdmobInterstitial(adManager.admobInterstitialId);
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        AdManager.invokePendingCallback();
        AdManager adManager = ref.adManager;
        adManager.admobInterstitialAd = null;
        adManager.loadAdmobInterstitial(adManager.admobInterstitialId);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
