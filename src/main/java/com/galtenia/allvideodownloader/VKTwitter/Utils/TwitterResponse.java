/*
 * Gson-mapped holder for a JSON object whose "videos" array is deserialized into a list of
 * TwitterDataModel entries, exposed through a plain getter and setter.
 */
package com.galtenia.allvideodownloader.VKTwitter.Utils;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TwitterResponse implements Serializable {
    public List<TwitterDataModel> getVideos() {
        return videos;
    }

    public void setVideos(List<TwitterDataModel> videos) {
        this.videos = videos;
    }

    @SerializedName("videos")
    private List<TwitterDataModel> videos;
}
