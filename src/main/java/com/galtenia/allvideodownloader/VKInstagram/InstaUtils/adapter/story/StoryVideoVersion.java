/*
 * One video variant of a story item as Gson reads it, holding a type code, size, url and id;
 * callers get only the url.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public final class StoryVideoVersion implements Serializable {

  @SerializedName("type")
  private int type;
  @SerializedName("width")
  private int width;
  @SerializedName("height")
  private int height;
  @SerializedName("url")
  private String url;
  @SerializedName("id")
  private String id;

  public final String getUrl() {
    return url;
  }

}
