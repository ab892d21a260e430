package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.StoryModels;

import pb.b_2;

/**
 * Every flag is a primitive boolean, so an unset flag reads as false rather than null.
 */
public class FriendshipStatus{

	@b_2("following")
	private boolean following;

	@b_2("incoming_request")
	private boolean incomingRequest;

	@b_2("is_bestie")
	private boolean isBestie;

	@b_2("is_feed_favorite")
	private boolean isFeedFavorite;

	@b_2("is_private")
	private boolean isPrivate;

	@b_2("is_restricted")
	private boolean isRestricted;

	@b_2("outgoing_request")
	private boolean outgoingRequest;

	public boolean isFollowing(){
		return following;
	}

	public boolean isIncomingRequest(){
		return incomingRequest;
	}

	/**
	 * The doubled "is" comes from fields already named with an "is" prefix.
	 */
	public boolean isIsBestie(){
		return isBestie;
	}

	public boolean isIsFeedFavorite(){
		return isFeedFavorite;
	}

	public boolean isIsPrivate(){
		return isPrivate;
	}

	public boolean isIsRestricted(){
		return isRestricted;
	}

	public boolean isOutgoingRequest(){
		return outgoingRequest;
	}

	/**
	 * Setters store the value without validation or side effects.
	 */
	public void setFollowing(boolean following) {
		this.following = following;
	}

	public void setIncomingRequest(boolean incomingRequest) {
		this.incomingRequest = incomingRequest;
	}

	public void setIsBestie(boolean isBestie) {
		this.isBestie = isBestie;
	}

	public void setIsFeedFavorite(boolean isFeedFavorite) {
		this.isFeedFavorite = isFeedFavorite;
	}

	public void setIsPrivate(boolean isPrivate) {
		this.isPrivate = isPrivate;
	}

	public void setIsRestricted(boolean isRestricted) {
		this.isRestricted = isRestricted;
	}

	public void setOutgoingRequest(boolean outgoingRequest) {
		this.outgoingRequest = outgoingRequest;
	}
}
