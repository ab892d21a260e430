/*
 * Response object that Gson fills with a list of reels under tray and a status string; getTray
 * hands back that list.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public final class StoryTray implements Serializable {

  @SerializedName("tray")
  private List<StoryReel> tray;
  @SerializedName("status")
  private String status;

  public final List<StoryReel> getTray() {
    return tray;
  }

}
