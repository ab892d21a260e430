package app.ads;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Same handling as the inline callback in showInterstitialOnPlatform: release the caller, clear
 * admobInterstitialAd, then reload. Dismissal reloads with the primary id, and failure with the slot 2 id.
 */
public final class ProgressAdCallback extends FullScreenContentCallback {
    private final ProgressTimer timer;

    public ProgressAdCallback(ProgressTimer progressTimer) {
        this.timer = progressTimer;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.invokePendingCallback();
        AdManager adManager = this.timer.manager;
        adManager.admobInterstitialAd = null;
        adManager.loadAdmobInterstitial(this.timer.manager.admobInterstitialId);
    }

    @Override
    public void onAdFailedToShowFullScreenContent() {
        AdManager.invokePendingCallback();
        AdManager adManager = this.timer.manager;
        adManager.admobInterstitialAd = null;
        adManager.loadAdmobInterstitial(AdManager.admobInterstitial2Id);
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

}
