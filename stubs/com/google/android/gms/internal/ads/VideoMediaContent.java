package com.google.android.gms.internal.ads;

/** Stand-in for AdMob's native-ad media content, wrapping what the asset service gives. */
public final class VideoMediaContent {
    public final Object content;

    public VideoMediaContent(Object content) {
        this.content = content;
    }
}
