package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/**
 * Stand-in for AdMob's rewarded-ad load service: y3(request, callback) reports a v7.a_2 rewarded ad
 * (later, on the main thread), or a failure when the ad unit id is empty.
 */
public final class n50 {
    private final String adUnitId;

    public n50(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void y3(m7.x3_2 request, x50 callback) throws RemoteException {
        f7.AdStandIn.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.a.e(new f7.j_2("empty ad unit id"));
            } else {
                callback.a.f(new v7.a_2(adUnitId));
            }
        });
    }
}
