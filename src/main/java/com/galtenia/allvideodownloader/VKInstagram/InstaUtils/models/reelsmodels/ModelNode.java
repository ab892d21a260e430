/*
 * Represents one media node: a boolean flag, a display URL with a list of ModelDispRes entries,
 * and a video URL. Gson fills all four by key and the accessors pass them through unchanged.
 * Nothing here ties video_url to the flag.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.reelsmodels;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class ModelNode implements Serializable {

    @SerializedName("is_video")
    private boolean is_video;

    @SerializedName("display_url")
    private String display_url;

    /**
     * Each list element is a ModelDispRes. The list is null when the key is missing and is
     * returned as the stored instance, so callers must null-check it before picking an entry.
     */
    @SerializedName("display_resources")
    private List<ModelDispRes> display_resources;

    @SerializedName("video_url")
    private String video_url;

    public boolean isIs_video() {
        return is_video;
    }

    public String getDisplay_url() {
        return display_url;
    }

    public List<ModelDispRes> getDisplay_resources() {
        return display_resources;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setIs_video(boolean is_video) {
        this.is_video = is_video;
    }

    public void setDisplay_url(String display_url) {
        this.display_url = display_url;
    }

    public void setDisplay_resources(List<ModelDispRes> display_resources) {
        this.display_resources = display_resources;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

}
