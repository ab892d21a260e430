/*
 * Gson target for a single piece of Instagram media: its type code plus the URL lists for picture
 * sizes and video encodings. Item extends it, so a post and its carousel children share these
 * fields.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.instawithlogin;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** One item of a post: media_type 1 is a picture, 2 a video. */
@Keep
public class CarouselMedia implements Serializable {

    /**
     * Stays 0 when the JSON has no media_type, because Gson leaves a missing int at its default.
     */
    @SerializedName("media_type")
    private int mediaType;

    @SerializedName("image_versions2")
    private ImageVersions2 imageVersions2;

    /**
     * Null when the JSON has no video_versions key, so check it before indexing.
     */
    @SerializedName("video_versions")
    private List<VideoVersion> videoVersions;

    public int getMediaType() {
        return mediaType;
    }

    public ImageVersions2 getImageVersions2() {
        return imageVersions2;
    }

    public List<VideoVersion> getVideoVersions() {
        return videoVersions;
    }
}
