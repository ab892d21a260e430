/*
 * Wraps the reels_media array of a Gson-decoded response as a list of ReelsMediaItem, which is
 * null when that key is missing.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.StoryModels;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ReelsMedia{

	@SerializedName("reels_media")
	private List<ReelsMediaItem> reelsMedia;

	public List<ReelsMediaItem> getReelsMedia(){
		return reelsMedia;
	}

	public void setReelsMedia(List<ReelsMediaItem> reelsMedia){
		this.reelsMedia = reelsMedia;
	}
}
