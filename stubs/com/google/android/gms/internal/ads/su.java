package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** Stand-in for AdMob's native-ad asset service: w headline, i media content, c star rating, m advertiser. */
public interface su {
    String w() throws RemoteException;

    Object i() throws RemoteException;

    double c() throws RemoteException;

    String m() throws RemoteException;
}
