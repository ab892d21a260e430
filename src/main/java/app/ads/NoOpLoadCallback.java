package app.ads;

/**
 * Both callbacks are empty, so load failures and J() have no effect.
 */
public final class NoOpLoadCallback extends f7.c_2 {
    @Override
    public final void c(f7.j_2 loadAdError) {
    }

    @Override
    public final void J() {
    }
}
