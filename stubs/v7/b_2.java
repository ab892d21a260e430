package v7;

import android.content.Context;

/** Stand-in for AdMob's background rewarded-ad load task. */
public final class b_2 implements Runnable {
    private final Context context;
    private final String adUnitId;
    private final f7.e_2 request;
    private final p7.b_2 callback;

    public b_2(Context context, String adUnitId, f7.e_2 request, p7.b_2 callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        com.google.android.gms.internal.ads.w50 loader = new com.google.android.gms.internal.ads.w50(context, adUnitId);
        try {
            loader.a.y3(m7.x3_2.a(context, request.a), new com.google.android.gms.internal.ads.x50(callback, loader));
        } catch (android.os.RemoteException e) {
            callback.e(new f7.j_2(String.valueOf(e)));
        }
    }
}
