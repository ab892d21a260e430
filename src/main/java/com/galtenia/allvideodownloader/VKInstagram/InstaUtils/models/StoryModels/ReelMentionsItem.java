/*
 * Holds only the mentioned account, parsed into this package's User type, and no getter exposes
 * it.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.StoryModels;

import com.google.gson.annotations.SerializedName;

/**
 * An account mentioned on a story item.
 */
public class ReelMentionsItem{

	@SerializedName("user")
	private User user;
}
