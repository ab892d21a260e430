package com.google.android.gms.ads;

/** Stand-in for AdMob's AdRequest (play-services-ads is not served): carries the built request. */
public final class AdRequest {
    public final m7.f2_2 a;

    public AdRequest(Builder builder) {
        this.a = new m7.f2_2(builder.a);
    }

    /** Stand-in for AdRequest.Builder. */
    public static final class Builder {
        public final m7.e2_2 a = new m7.e2_2();
    }
}
