package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.VideoMediaContent;

/** Stand-in for AdMob's native MediaView: holds the media content it is given (a plain ad has none). */
public class MediaView extends FrameLayout {
    private VideoMediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stored; nothing is drawn, unlike AdMob, which renders the content.
     */
    public void setMediaContent(VideoMediaContent content) {
        this.mediaContent = content;
    }

    public VideoMediaContent getMediaContent() {
        return mediaContent;
    }
}
