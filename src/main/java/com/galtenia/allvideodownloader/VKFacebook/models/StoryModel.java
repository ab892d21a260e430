/*
 * Holds one story entry's user id, name, dp and story id as strings, with a getter and setter for
 * each; the constructor takes them in that order.
 */
package com.galtenia.allvideodownloader.VKFacebook.models;

public class StoryModel {
    String userId;
    String name;
    String dp;
    String storyId;

    /**
     * Arguments are stored as given with no checks, so any of them may be null.
     */
    public StoryModel(String userId, String name, String dp, String storyId) {
        this.userId = userId;
        this.name = name;
        this.dp = dp;
        this.storyId = storyId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getDp() {
        return dp;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }
}
