package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story;

import java.io.Serializable;

public final class StoryImageCandidate implements Serializable {

  @pb.b_2("url")
  private String url;
  @pb.b_2("width")
  private int width;
  @pb.b_2("height")
  private int height;

  /**
   * Returns the stored reference as is; null when never assigned.
   */
  public final String getUrl() {
    return url;
  }

}
