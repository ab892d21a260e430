package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.StoryModels;

import java.util.List;

import pb.b_2;

public class ImageVersions2{

	@b_2("candidates")
	private List<CandidatesItem> candidates;

	public List<CandidatesItem> getCandidates(){
		return candidates;
	}

	/**
	 * Keeps the passed list itself; later changes to it show here.
	 */
	public void setCandidates(List<CandidatesItem> candidates) {
		this.candidates = candidates;
	}
}
