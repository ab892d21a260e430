/*
 * Gson target for one tweet media entry, read through getUrl and getType.
 */
package com.galtenia.allvideodownloader.VKTwitter.Utils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One media entry of a tweet: its URL and its type ("image" for a picture).
 */
public class TwitterDataModel implements Serializable {

    @SerializedName("url")
    private String url;

    /**
     * Either field is null when its key is missing, so compare type with "image".equals rather
     * than type.equals.
     */
    @SerializedName("type")
    private String type;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
