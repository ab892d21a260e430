package app.ads;

public final class AdDataSubscriber extends p7.b_2 {
    public final AdManager host;

    public AdDataSubscriber(AdManager adManager) {
        this.host = adManager;
    }

    @Override
    public final void e(f7.j_2 error) {
        // A failed load clears the held ad, so nativeAdHolder stays null until a later success.
        host.nativeAdHolder = null;
    }

    @Override
    public final void f(Object nativeAd) {
        v7.a_2 ad = (v7.a_2) nativeAd;
        host.nativeAdHolder = ad;
    }
}
