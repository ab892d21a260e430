package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * One story of a tray reel.
 */
public final class StoryItem implements Serializable {

  @SerializedName("id")
  private String id;
  @SerializedName("media_type")
  private int mediaType;
  @SerializedName("image_versions2")
  private StoryImageVersions imageVersions;
  @SerializedName("video_versions")
  private List<StoryVideoVersion> videoVersions;

}
