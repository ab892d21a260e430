/*
 * Passes the wrapped request to the loader's remote call; a RemoteException reaches the callback
 * as onAdFailedToLoad carrying the exception's text.
 */
package v7;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/** Stand-in for AdMob's background rewarded-ad load task. */
public final class b_2 implements Runnable {
    private final Context context;
    private final String adUnitId;
    private final AdRequest request;
    private final AdLoadCallback callback;

    public b_2(Context context, String adUnitId, AdRequest request, AdLoadCallback callback) {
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
            callback.onAdFailedToLoad(new LoadAdError(String.valueOf(e)));
        }
    }
}
