/*
 * Gson target for one picture size. Width and height are parsed, but only the URL has a getter.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.StoryModels;

import com.google.gson.annotations.SerializedName;

/**
 * One size of a story picture in image_versions2.candidates.
 */
public class CandidatesItem{

	/**
	 * Null if the candidate has no url key.
	 */
	@SerializedName("url")
	private String url;

	@SerializedName("width")
	private int width;

	@SerializedName("height")
	private int height;

	public String getUrl(){
		return url;
	}
}
