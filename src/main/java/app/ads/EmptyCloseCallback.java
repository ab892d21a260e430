package app.ads;

/**
 * Completion listener of the AdMob set-up: a() does nothing.
 */
public final class EmptyCloseCallback implements k7.b_2 {
    @Override
    public final void a() {
    }
}
