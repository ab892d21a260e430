/*
 * Mirrors a small JSON object with three @SerializedName-bound fields, two of them typed Object so
 * they keep whatever value Gson builds, and plain accessors that read and write them.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.StoryModels;

import com.google.gson.annotations.SerializedName;

public class SharingFrictionInfo{

	@SerializedName("sharing_friction_payload")
	private Object sharingFrictionPayload;

	@SerializedName("bloks_app_url")
	private Object bloksAppUrl;

	/**
	 * Defaults to false when the key is missing, so an absent value reads the same as an explicit
	 * false.
	 */
	@SerializedName("should_have_sharing_friction")
	private boolean shouldHaveSharingFriction;

	public Object getSharingFrictionPayload(){
		return sharingFrictionPayload;
	}

	public Object getBloksAppUrl(){
		return bloksAppUrl;
	}

	public boolean isShouldHaveSharingFriction(){
		return shouldHaveSharingFriction;
	}

	public void setSharingFrictionPayload(Object sharingFrictionPayload) {
		this.sharingFrictionPayload = sharingFrictionPayload;
	}

	public void setBloksAppUrl(Object bloksAppUrl) {
		this.bloksAppUrl = bloksAppUrl;
	}

	public void setShouldHaveSharingFriction(boolean shouldHaveSharingFriction) {
		this.shouldHaveSharingFriction = shouldHaveSharingFriction;
	}
}
