package m7;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

/**
 * Stand-in for AdMob's MobileAds set-up manager (no SDK is started): b() = the one instance; a, e =
 * locks; b = listeners waiting for the set-up; c = set-up running; d = set-up done; f = the SDK
 * service; e(context) gets the service, d(context) finishes the set-up and tells the listeners,
 * a() answers the set-up state.
 */
public final class o2_2 {
    private static o2_2 instance;

    public final Object a = new Object();
    public final ArrayList<OnInitializationCompleteListener> b = new ArrayList<>();
    public boolean c;
    public boolean d;
    public final Object e = new Object();
    public Service f;

    public static synchronized o2_2 b() {
        if (instance == null) {
            instance = new o2_2();
        }
        return instance;
    }

    public boolean a() {
        return d;
    }

    public void e(Context context) {
        if (f == null) {
            f = new Service();
        }
    }

    public void d(Context context) {
        ArrayList<OnInitializationCompleteListener> listeners;
        synchronized (a) {
            d = true;
            c = false;
            listeners = new ArrayList<>(b);
            b.clear();
        }
        for (OnInitializationCompleteListener listener : listeners) {
            listener.onInitializationComplete();
        }
    }

    /** The SDK service: z0 registers the set-up status listener, H2 the adapter creator. */
    public static final class Service {
        public n2_2 statusListener;
        public com.google.android.gms.internal.ads.tz adapterCreator;

        public void z0(n2_2 listener) {
            this.statusListener = listener;
        }

        public void H2(com.google.android.gms.internal.ads.tz creator) {
            this.adapterCreator = creator;
        }
    }
}
