/*
 * Gson bean for an array of image candidates; the getter and setter pass the list reference
 * through without copying it.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.StoryModels;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ImageVersions2{

	@SerializedName("candidates")
	private List<CandidatesItem> candidates;

	public List<CandidatesItem> getCandidates(){
		return candidates;
	}

	public void setCandidates(List<CandidatesItem> candidates) {
		this.candidates = candidates;
	}
}
