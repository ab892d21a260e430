package h7;

import android.content.Context;

/** Stand-in for AdMob's AppOpenAd: loads and shows like the interstitial stand-in (p7.a_2). */
public class a_2 extends p7.a_2 {
    protected a_2(String adUnitId) {
        super(adUnitId);
    }

    public static void a(Context context, String adUnitId, f7.e_2 request, p7.b_2 callback) {
        load(adUnitId, callback, new a_2(adUnitId));
    }
}
