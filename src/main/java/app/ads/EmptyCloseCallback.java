package app.ads;

/**
 * a() does nothing, so the close event is ignored.
 */
public final class EmptyCloseCallback implements k7.b_2 {
    @Override
    public final void a() {
    }
}
