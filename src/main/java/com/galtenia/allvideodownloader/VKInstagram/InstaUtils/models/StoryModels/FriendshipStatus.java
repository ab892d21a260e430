/*
 * Gson bean of seven boolean flags read from JSON, each with a matching getter and setter and no
 * other logic.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.StoryModels;

import com.google.gson.annotations.SerializedName;

public class FriendshipStatus{

	/**
	 * Each flag is a primitive boolean, so a missing key or a JSON null leaves it false instead of
	 * failing.
	 */
	@SerializedName("following")
	private boolean following;

	@SerializedName("incoming_request")
	private boolean incomingRequest;

	/**
	 * The field keeps the is prefix of its JSON key, so its accessors come out as isIsBestie and
	 * setIsBestie.
	 */
	@SerializedName("is_bestie")
	private boolean isBestie;

	@SerializedName("is_feed_favorite")
	private boolean isFeedFavorite;

	@SerializedName("is_private")
	private boolean isPrivate;

	@SerializedName("is_restricted")
	private boolean isRestricted;

	@SerializedName("outgoing_request")
	private boolean outgoingRequest;

	public boolean isFollowing(){
		return following;
	}

	public boolean isIncomingRequest(){
		return incomingRequest;
	}

	/**
	 * SerializedName pins the JSON key, so renaming the field leaves parsing intact but changes
	 * the accessor names that callers use.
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
	 * Gson writes the fields directly when parsing and does not call these setters, so they only
	 * matter for code that changes the object afterwards.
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
