/*
 * Gson target for a tray reel's owner: a numeric id, username, display name and picture address.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The owner of a reel in the story tray.
 */
public final class StoryUser implements Serializable {

  /**
   * Read as a long, and 0 when the key is absent.
   */
  @SerializedName("pk")
  private long pk;
  @SerializedName("username")
  private String username;
  /**
   * fullName is parsed but has no getter, so nothing outside this class reads it.
   */
  @SerializedName("full_name")
  private String fullName;
  /**
   * Mapped from profile_pic_url into a field named image; the getter keeps that name.
   */
  @SerializedName("profile_pic_url")
  private String image;

  public final long getPk() {
    return pk;
  }

  public final String getUsername() {
    return username;
  }

  /**
   * The profile picture URL; null when the tray entry has none.
   */
  public final String getImage() {
    return image;
  }

}
