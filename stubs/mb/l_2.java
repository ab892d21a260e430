package mb;

/** Stand-in for Firebase Remote Config's settings: a = minimum fetch interval in seconds. */
public final class l_2 {
    public final long a;

    public l_2(a_2 builder) {
        this.a = builder.a;
    }

    public static final class a_2 {
        public long a = com.google.firebase.remoteconfig.internal.b_2.i;
    }
}
