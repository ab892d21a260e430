/*
 * Gson target for one story video encoding. Type, size and id are parsed, but only the URL is
 * exposed.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.StoryModels;

import com.google.gson.annotations.SerializedName;

/**
 * One encoding of a story video in video_versions.
 */
public class VideoVersionsItem{

	/**
	 * Null if the entry has no url key; type is an int code with no getter.
	 */
	@SerializedName("url")
	private String url;

	@SerializedName("type")
	private int type;

	@SerializedName("width")
	private int width;

	@SerializedName("height")
	private int height;

	@SerializedName("id")
	private String id;

	public String getUrl(){
		return url;
	}
}
