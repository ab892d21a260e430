package f7;

import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for AdMob's AdLoader (native ads): a(request) loads one ad, c.X2(request, n) loads n.
 * Each ad goes to the forNativeAd listener as a t7.b_2 whose headline is the ad unit id; an empty id
 * reports c() to the AdListener instead. Results come later on the main thread.
 */
public final class d_2 {
    public final Context b;
    public final Loader c;
    private final String adUnitId;
    private final t7.b_2.c_2 adListener;
    private final c_2 listener;

    d_2(a_2 builder) {
        this.b = builder.context;
        this.adUnitId = builder.adUnitId;
        this.adListener = builder.nativeListener;
        this.listener = builder.listener;
        this.c = new Loader();
    }

    public void a(e_2 request) {
        c.X2(m7.x3_2.a(b, request.a), 1);
    }

    /** The loader service behind AdLoader: X2 = load n ads. */
    public final class Loader {
        public void X2(m7.x3_2 request, int count) {
            AdStandIn.post(() -> {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    if (listener != null) {
                        listener.c(new j_2("empty ad unit id"));
                    }
                    return;
                }
                for (int i = 0; i < count; i++) {
                    if (adListener != null) {
                        adListener.a(new com.google.android.gms.internal.ads.m20(adUnitId));
                    }
                }
                if (listener != null) {
                    listener.e();
                }
            });
        }
    }

    /** Stand-in for AdLoader.Builder: b = forNativeAd, c = withAdListener, d = withNativeAdOptions, a = build. */
    public static final class a_2 {
        final Context context;
        final String adUnitId;
        t7.b_2.c_2 nativeListener;
        c_2 listener;
        final ArrayList<i7.d_2> options = new ArrayList<>();

        public a_2(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public a_2 b(t7.b_2.c_2 l) {
            this.nativeListener = l;
            return this;
        }

        public a_2 c(c_2 l) {
            this.listener = l;
            return this;
        }

        public a_2 d(i7.d_2 o) {
            options.add(o);
            return this;
        }

        public d_2 a() {
            return new d_2(this);
        }
    }
}
