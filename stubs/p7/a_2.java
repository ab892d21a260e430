package p7;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for AdMob's InterstitialAd: a(context, id, request, callback) loads, which reports a
 * loaded ad (later, on the main thread) for a non-empty ad unit id and a failure for an empty one;
 * d(activity) shows it, which reports shown and then dismissed at once to the callback set with
 * b(...) (also later, so a callback set right after d is the one told). Nothing is fetched.
 */
public class a_2 {
    public final String adUnitId;
    private androidx.activity.result.c_2 callback;

    protected a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void a(Context context, String adUnitId, f7.e_2 request, b_2 callback) {
        load(adUnitId, callback, new a_2(adUnitId));
    }

    protected static void load(String adUnitId, b_2 callback, a_2 ad) {
        f7.AdStandIn.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.e(new f7.j_2("empty ad unit id"));
            } else {
                callback.f(ad);
            }
        });
    }

    public void b(androidx.activity.result.c_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        f7.AdStandIn.post(() -> {
            if (callback != null) {
                callback.g();
                callback.e();
            }
        });
    }
}
