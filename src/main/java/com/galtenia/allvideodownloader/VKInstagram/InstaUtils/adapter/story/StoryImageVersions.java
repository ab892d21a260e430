/*
 * Wraps the candidates array that Gson fills from JSON; the getter returns that same list, which
 * stays null if the key is absent.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public final class StoryImageVersions implements Serializable {

  @SerializedName("candidates")
  private List<StoryImageCandidate> candidates;

  public final List<StoryImageCandidate> getCandidates() {
    return candidates;
  }

}
