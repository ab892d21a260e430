/*
 * Holds one image entry from a story response as Gson reads it; only the url is exposed, while
 * width and height stay private.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public final class StoryImageCandidate implements Serializable {

  @SerializedName("url")
  private String url;
  @SerializedName("width")
  private int width;
  @SerializedName("height")
  private int height;

  public final String getUrl() {
    return url;
  }

}
