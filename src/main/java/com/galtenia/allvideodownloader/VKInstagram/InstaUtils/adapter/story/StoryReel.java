/*
 * Gson-mapped reel carrying an id, a list of story items, a media count and a user object, of
 * which only the user has a getter.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public final class StoryReel implements Serializable {

  @SerializedName("id")
  private String id;
  @SerializedName("items")
  private List<StoryItem> items;
  @SerializedName("media_count")
  private int mediaCount;
  @SerializedName("user")
  private StoryUser user;


  /**
   * Returns the user exactly as parsed, so it is null when the JSON had no user key.
   */
  public final StoryUser getUser() {
    return user;
  }

}
