package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stand-in for AdMob's native ad object: a plain ad with no image, its ad unit id as headline,
 * no body, call to action, advertiser or rating. a = the asset service, c = the icon (none).
 */
public final class m20 extends NativeAd {
    public final su a;
    public final Icon c = null;

    public m20(final String adUnitId) {
        this.a = new su() {
            @Override
            public String w() {
                return adUnitId;
            }

            @Override
            public Object i() {
                return null;
            }

            @Override
            public double c() {
                return -1.0;
            }

            @Override
            public String m() {
                return null;
            }
        };
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public String getCallToAction() {
        return null;
    }

    /** The icon image: b is its drawable. */
    public static final class Icon {
        public Drawable b;
    }
}
