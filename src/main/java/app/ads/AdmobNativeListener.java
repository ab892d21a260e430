package app.ads;

/**
 * The failure handler is empty, so admobNativeLoaded stays false and the next loadAdmobNativeAd
 * call retries.
 */
public final class AdmobNativeListener extends f7.c_2 {
    @Override
    public void c(f7.j_2 i) {
    }

    @Override
    public void J() {
    }
}
