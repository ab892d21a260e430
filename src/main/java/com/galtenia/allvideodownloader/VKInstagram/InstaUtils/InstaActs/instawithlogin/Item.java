/*
 * One post of the items-form response. It inherits the type code and media lists from
 * CarouselMedia and adds the shortcode, the owner and the carousel's child list.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.instawithlogin;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A post: media_type 8 is a carousel whose items are in carousel_media. */
@Keep
public class Item extends CarouselMedia {

    @SerializedName("code")
    private String code;

    @SerializedName("user")
    private User user;

    /**
     * Gson's default of 0 when absent; the children themselves are read from carouselMedia.
     */
    @SerializedName("carousel_media_count")
    private int carouselMediaCount;

    /**
     * Null when the key is missing. Each child is a plain CarouselMedia, so it carries no code or
     * user of its own.
     */
    @SerializedName("carousel_media")
    private List<CarouselMedia> carouselMedia;

    public String getCode() {
        return code;
    }

    public User getUser() {
        return user;
    }

    public int getCarouselMediaCount() {
        return carouselMediaCount;
    }

    public List<CarouselMedia> getCarouselMedia() {
        return carouselMedia;
    }
}
