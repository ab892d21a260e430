package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization fails unless StoryItem and StoryUser values are Serializable too.
 */
public final class StoryReel implements Serializable {

  @pb.b_2("id")
  private String id;
  @pb.b_2("items")
  private List<StoryItem> items;
  @pb.b_2("media_count")
  private int mediacount;
  @pb.b_2("user")
  private StoryUser user;


  public final StoryUser getUser() {
    return user;
  }

}
