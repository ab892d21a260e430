/*
 * Binds one JSON element carrying a nested Hashtag object, with width, height and rotation as
 * doubles and the flag-style keys as ints, each filled by Gson through its @SerializedName key.
 * The accessors pass values straight through without conversion or range checks.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.StoryModels;

import com.google.gson.annotations.SerializedName;

public class StoryHashtagsItem {

	@SerializedName("width")
	private double width;

	/**
	 * These flags are ints, not booleans, so callers must compare them against numbers. A JSON
	 * true or false here makes Gson parsing fail.
	 */
	@SerializedName("is_sticker")
	private int isSticker;

	@SerializedName("is_pinned")
	private int isPinned;

	/**
	 * The fields X, Y and Z are uppercase while their JSON keys are lowercase. The annotation
	 * supplies the key, so renaming a field does not change which key it reads.
	 */
	@SerializedName("x")
	private double X;

	@SerializedName("y")
	private double Y;

	@SerializedName("is_hidden")
	private int isHidden;

	@SerializedName("is_fb_sticker")
	private int isFbSticker;

	@SerializedName("rotation")
	private double rotation;

	@SerializedName("hashtag")
	private Hashtag hashtag;

	@SerializedName("z")
	private int Z;

	@SerializedName("height")
	private double height;

	public double getWidth(){
		return width;
	}

	public int getIsSticker(){
		return isSticker;
	}

	public int getIsPinned(){
		return isPinned;
	}

	public double getX(){
		return X;
	}

	public double getY(){
		return Y;
	}

	public int getIsHidden(){
		return isHidden;
	}

	public int getIsFbSticker(){
		return isFbSticker;
	}

	public double getRotation(){
		return rotation;
	}

	public Hashtag getHashtag(){
		return hashtag;
	}

	public int getZ(){
		return Z;
	}

	public double getHeight(){
		return height;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public void setIsSticker(int isSticker) {
		this.isSticker = isSticker;
	}

	public void setIsPinned(int isPinned) {
		this.isPinned = isPinned;
	}

	public void setX(double x) {
		this.X = x;
	}

	public void setY(double y) {
		this.Y = y;
	}

	public void setIsHidden(int isHidden) {
		this.isHidden = isHidden;
	}

	public void setIsFbSticker(int isFbSticker) {
		this.isFbSticker = isFbSticker;
	}

	public void setRotation(double rotation) {
		this.rotation = rotation;
	}

	public void setHashtag(Hashtag hashtag) {
		this.hashtag = hashtag;
	}

	public void setZ(int z) {
		this.Z = z;
	}

	public void setHeight(double height) {
		this.height = height;
	}
}
