package app.ads;

public final class AdLifecycleCallback extends androidx.activity.result.c_2 {
    public final AdManager.AdHostRef ref;

    public AdLifecycleCallback(AdManager.AdHostRef adHostRef) {
        this.ref = adHostRef;
    }

    @Override
    public final void f() {
        AdManager.AdHostRef hostRef = this.ref;
        AdManager.invokePendingCallback();
        AdManager adManager = hostRef.adManager;
        adManager.appOpenAd = null;
        adManager.loadAppOpenAd(adManager.admobInterstitialId);
    }

    @Override
    public final void e() {
        AdManager.AdHostRef hostRef = this.ref;
        AdManager.invokePendingCallback();
        AdManager adManager = hostRef.adManager;
        adManager.appOpenAd = null;
        adManager.loadAppOpenAd(adManager.admobInterstitialId);
    }

    @Override
    public final void g() {
    }
}
