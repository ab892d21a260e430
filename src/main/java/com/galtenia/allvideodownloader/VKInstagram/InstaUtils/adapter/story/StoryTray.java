package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story;

import java.io.Serializable;
import java.util.List;

public final class StoryTray implements Serializable {

  @pb.b_2("tray")
  private List<StoryReel> tray;
  @pb.b_2("status")
  private String status;

  /**
   * Returns the held list itself, or null when never assigned.
   */
  public final List<StoryReel> getTray() {
    return tray;
  }

}
