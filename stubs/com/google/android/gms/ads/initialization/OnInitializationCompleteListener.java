package com.google.android.gms.ads.initialization;

/** Stand-in for AdMob's OnInitializationCompleteListener: told when the SDK set-up is done. */
public interface OnInitializationCompleteListener {
    /**
     * Takes no argument; AdMob passes an InitializationStatus.
     */
    void onInitializationComplete();
}
