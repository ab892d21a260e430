package t7;

/** Stand-in for AdMob's native NativeAd: the texts a native ad offers; c_2 = OnNativeAdLoadedListener. */
public abstract class b_2 {
    public abstract String getBody();

    public abstract String getCallToAction();

    public interface c_2 {
        void a(b_2 nativeAd);
    }
}
