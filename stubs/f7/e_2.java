package f7;

/** Stand-in for AdMob's AdRequest (play-services-ads is not served): carries the built request. */
public final class e_2 {
    public final m7.f2_2 a;

    public e_2(a_2 builder) {
        this.a = new m7.f2_2(builder.a);
    }

    /** Stand-in for AdRequest.Builder. */
    public static final class a_2 {
        public final m7.e2_2 a = new m7.e2_2();
    }
}
