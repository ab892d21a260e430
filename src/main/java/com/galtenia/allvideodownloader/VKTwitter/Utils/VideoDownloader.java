package com.galtenia.allvideodownloader.VKTwitter.Utils;

/**
 * getVideoId takes the post URL. DownloadVideo takes no arguments, so implementations must keep
 * what it needs.
 */
public interface VideoDownloader {
    String getVideoId(String url);
    void DownloadVideo();

}
