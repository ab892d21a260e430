/*
 * Gson target for a single story or post item: its id, type code and the picture and video lists,
 * read through the getters to pick the media to show.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * One story of a tray reel, or one entry of a post's "items": media type 1 is a picture
 * (image_versions2), 2 a video (video_versions).
 */
public final class StoryItem implements Serializable {

  /**
   * id is parsed but has no getter, so nothing outside this class reads it.
   */
  @SerializedName("id")
  private String id;
  /**
   * 0 when the key is absent, a value that is neither a picture nor a video.
   */
  @SerializedName("media_type")
  private int mediaType;
  @SerializedName("image_versions2")
  private StoryImageVersions imageVersions;
  /**
   * Null when the key is missing, so check before indexing.
   */
  @SerializedName("video_versions")
  private List<StoryVideoVersion> videoVersions;

  public final int getMediaType() {
    return mediaType;
  }

  public final StoryImageVersions getImageVersions() {
    return imageVersions;
  }

  public final List<StoryVideoVersion> getVideoVersions() {
    return videoVersions;
  }

}
