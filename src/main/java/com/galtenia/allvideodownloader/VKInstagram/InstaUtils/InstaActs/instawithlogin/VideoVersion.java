/*
 * Gson target holding one media URL. ImageVersions2 reuses it for picture candidates, so an
 * instance may point at a picture.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.instawithlogin;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A media address: an entry of video_versions or of image_versions2.candidates. */
@Keep
public class VideoVersion implements Serializable {

    /**
     * Null when the entry has no url key.
     */
    @SerializedName("url")
    private String url;

    public String geturl() {
        return url;
    }
}
