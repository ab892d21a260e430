/*
 * Pairs a UserDetailModel with a ModelFeedDetails, bound by Gson to the user_detail and reel_feed
 * keys. Either one is null when its key is absent.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.reelsmodels;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Serializing an instance with non-null fields throws NotSerializableException unless
 * UserDetailModel and ModelFeedDetails are serializable too.
 */
@Keep
public class ModelFullDetailsInstagram implements Serializable {

    @SerializedName("user_detail")
    private UserDetailModel user_detail;

    @SerializedName("reel_feed")
    private ModelFeedDetails reel_feed;

    public UserDetailModel getUser_detail() {
        return user_detail;
    }

    public ModelFeedDetails getReel_feed() {
        return reel_feed;
    }

    public void setUser_detail(UserDetailModel user_detail) {
        this.user_detail = user_detail;
    }

    public void setReel_feed(ModelFeedDetails reel_feed) {
        this.reel_feed = reel_feed;
    }

}
