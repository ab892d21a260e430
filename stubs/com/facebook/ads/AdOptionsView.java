package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for Facebook Audience Network's AdOptionsView (the "ad choices" corner): an empty row. */
public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
    }
}
