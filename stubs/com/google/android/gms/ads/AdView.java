package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.internal.ads.AdStandIn;

/**
 * Stand-in for AdMob's banner AdView: loadAd(request) reports onAdLoaded() to the listener set at
 * that time (on the main thread, so a listener set right after the call is the one told), or
 * onAdFailedToLoad() when the ad unit id is empty. The banner shows its ad unit id as text;
 * nothing is fetched.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId = "";
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        this.adSize = size;
    }

    public void setAdUnitId(String id) {
        this.adUnitId = id;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored and nothing is fetched; the banner only shows the ad unit id as text,
     * unlike AdMob, which loads a served ad.
     */
    public void loadAd(AdRequest request) {
        AdStandIn.post(() -> {
            if (listener == null) {
                return;
            }
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(new LoadAdError("empty ad unit id"));
                return;
            }
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText(adUnitId);
            addView(text);
            listener.onAdLoaded();
        });
    }
}
