package app.ads;

public final class NoOpFailureCallback extends f7.c_2 {
    @Override
    public final void c(f7.j_2 loadAdError) {
    }
}
