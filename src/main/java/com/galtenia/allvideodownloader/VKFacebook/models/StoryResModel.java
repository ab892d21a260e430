/*
 * Plain holder for one story media entry, built by StoryHandler.parseData and posted in a list to
 * subscribers.
 */
package com.galtenia.allvideodownloader.VKFacebook.models;

/**
 * One item of a story bucket: type 0 is an image, type 1 a video; url is the media address.
 */
public class StoryResModel {
    public int type;
    public String url;

    public StoryResModel(int type, String url) {
        this.type = type;
        this.url = url;
    }
}
