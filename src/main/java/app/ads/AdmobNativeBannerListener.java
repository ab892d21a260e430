package app.ads;

/**
 * A failure leaves admobNativeBannerLoaded false, so the next loadAdmobNativeBannerAd call starts
 * another request.
 */
public final class AdmobNativeBannerListener extends f7.c_2 {
    @Override
    public void c(f7.j_2 i) {
    }
}
