package com.google.android.gms.internal.ads;

/** Stand-in for AdMob's internal adapter-creator object handed to the SDK at set-up. */
public final class tz {
}
