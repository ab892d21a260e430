package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story;

import java.io.Serializable;

public final class StoryVideoVersion implements Serializable {

  @pb.b_2("type")
  private int type;
  @pb.b_2("width")
  private int width;
  @pb.b_2("height")
  private int height;
  @pb.b_2("url")
  private String url;
  @pb.b_2("id")
  private String id;

  /**
   * Returns the stored url, or null when none was assigned.
   */
  public final String getUrl() {
    return url;
  }

}
