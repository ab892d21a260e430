package com.galtenia.allvideodownloader.VKTwitter.Utils;

import java.io.Serializable;
import java.util.List;

import pb.b_2;

/**
 * Holds the parsed list of video entries. getVideos returns null until a list is set.
 */
public class TwitterResponse implements Serializable {
    public List<TwitterDataModel> getVideos() {
        return videos;
    }

    public void setVideos(List<TwitterDataModel> videos) {
        this.videos = videos;
    }

    @b_2("videos")
    private List<TwitterDataModel> videos;
}
