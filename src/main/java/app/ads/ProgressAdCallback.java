package app.ads;

/**
 * Same handling as the inline callback in showInterstitialOnPlatform: release the caller, clear
 * appOpenAd, then reload. e reloads with the primary id, and f with the slot 2 id.
 */
public final class ProgressAdCallback extends androidx.activity.result.c_2 {
    private final ProgressTimer timer;

    public ProgressAdCallback(ProgressTimer progressTimer) {
        this.timer = progressTimer;
    }

    @Override
    public void e() {
        AdManager.invokePendingCallback();
        AdManager adManager = this.timer.manager;
        adManager.appOpenAd = null;
        adManager.loadAppOpenAd(this.timer.manager.admobInterstitialId);
    }

    @Override
    public void f() {
        AdManager.invokePendingCallback();
        AdManager adManager = this.timer.manager;
        adManager.appOpenAd = null;
        adManager.loadAppOpenAd(AdManager.admobInterstitial2Id);
    }

    @Override
    public void g() {
    }

}
