package f7;

/** Stand-in for AdMob's VideoOptions; a_2.a is "start muted". */
public final class p {
    public final boolean startMuted;

    public p(a_2 builder) {
        this.startMuted = builder.a;
    }

    public static final class a_2 {
        public boolean a;
    }
}
