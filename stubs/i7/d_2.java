package i7;

/** Stand-in for AdMob's NativeAdOptions; a_2.e holds the video options. */
public final class d_2 {
    public final f7.p videoOptions;

    public d_2(a_2 builder) {
        this.videoOptions = builder.e;
    }

    public static final class a_2 {
        public f7.p e;
    }
}
