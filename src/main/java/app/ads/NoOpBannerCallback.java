package app.ads;

/**
 * Load failures are ignored; other events keep the base class behaviour.
 */
public final class NoOpBannerCallback extends f7.c_2 {
    @Override
    public final void c(f7.j_2 loadAdError) {
    }
}
