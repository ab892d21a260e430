package androidx.activity.result;

/**
 * Stand-in for AdMob's FullScreenContentCallback (not an androidx class; the short name sits in
 * this package): e() dismissed, f() failed to show, g() shown.
 */
public abstract class c_2 {
    public void e() {
    }

    public void f() {
    }

    public void g() {
    }
}
