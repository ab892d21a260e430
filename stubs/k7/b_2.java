package k7;

/** Stand-in for AdMob's OnInitializationCompleteListener: a() when the SDK set-up is done. */
public interface b_2 {
    void a();
}
