package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Stand-in for Facebook Audience Network's banner AdView: once loaded it shows its placement id as text. */
public class AdView extends FrameLayout implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        // Unlike the SDK, which fetches ads over the network, this makes no request.
        LoadAdConfig.load(this, config.listener, () -> {
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText(placementId);
            addView(text);
        });
    }
}
