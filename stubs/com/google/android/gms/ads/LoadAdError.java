package com.google.android.gms.ads;

/** Stand-in for AdMob's LoadAdError. */
public final class LoadAdError {
    public final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    /**
     * Only the message; AdMob's toString gives JSON with code and domain too.
     */
    @Override
    public String toString() {
        return message;
    }
}
