package com.galtenia.allvideodownloader.VKTwitter.Utils;

/**
 * getVideoId takes the post URL. downloadVideo takes no arguments, so implementations must keep
 * what it needs.
 */
public interface VideoDownloader {
    String getVideoId(String url);
    void downloadVideo();

}
