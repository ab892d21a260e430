/*
 * Gson target whose name and id are filled by parsing but have no getters, so nothing outside the
 * class reads them.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.StoryModels;

import com.google.gson.annotations.SerializedName;

/**
 * The hashtag of a story hashtag sticker.
 */
public class Hashtag{

	@SerializedName("name")
	private String name;

	@SerializedName("id")
	private String id;
}
