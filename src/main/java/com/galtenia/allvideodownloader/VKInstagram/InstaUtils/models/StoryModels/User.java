/*
 * Holds one user object from the story JSON. Gson fills each field from its @SerializedName key,
 * and the getters and setters read and write the fields unchanged. The nested FriendshipStatus and
 * every String field are null when their keys are absent, while isPrivate and isVerified default
 * to false and pk to 0.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.StoryModels;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("is_private")
    private boolean isPrivate;

    @SerializedName("friendship_status")
    private FriendshipStatus friendshipStatus;

    @SerializedName("profile_pic_id")
    private String profilePicId;

    @SerializedName("profile_pic_url")
    private String profilePicUrl;

    @SerializedName("full_name")
    private String fullName;

    /**
     * pk and pkId are bound to separate keys, one parsed as a long and the other kept as a String.
     * Nothing here keeps the two consistent with each other.
     */
    @SerializedName("pk")
    private long pk;

    @SerializedName("is_verified")
    private boolean isVerified;

    @SerializedName("pk_id")
    private String pkId;

    @SerializedName("username")
    private String username;

    /**
     * Gson never calls these accessors, so their doubled "is" names have no effect on parsing.
     */
    public boolean isIsPrivate() {
        return isPrivate;
    }

    public FriendshipStatus getFriendshipStatus() {
        return friendshipStatus;
    }

    public String getProfilePicId() {
        return profilePicId;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public String getFullName() {
        return fullName;
    }

    public long getPk() {
        return pk;
    }

    public boolean isIsVerified() {
        return isVerified;
    }

    public String getPkId() {
        return pkId;
    }

    public String getUsername() {
        return username;
    }

    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setFriendshipStatus(FriendshipStatus friendshipStatus) {
        this.friendshipStatus = friendshipStatus;
    }

    public void setProfilePicId(String profilePicId) {
        this.profilePicId = profilePicId;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setPk(long pk) {
        this.pk = pk;
    }

    public void setIsVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
