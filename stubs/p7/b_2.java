package p7;

/** Stand-in for AdMob's AdLoadCallback (interstitial, rewarded, app-open loads): f(ad) loaded, e(error) failed. */
public abstract class b_2 {
    public void f(Object ad) {
    }

    public void e(f7.j_2 error) {
    }
}
