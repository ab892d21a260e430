package f7;

/** Stand-in for AdMob's AdListener: e() loaded, c(error) failed to load, J() clicked. */
public abstract class c_2 {
    public void c(j_2 error) {
    }

    public void e() {
    }

    public void J() {
    }
}
