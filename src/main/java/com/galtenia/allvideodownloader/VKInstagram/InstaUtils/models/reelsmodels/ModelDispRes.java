/*
 * Describes one display resource: a source string and two int sizes, filled by Gson from the src,
 * config_width and config_height keys. @Keep retains the class and its members through code
 * shrinking so the reflective binding still finds them, and Serializable lets instances go through
 * Java serialization.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.reelsmodels;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

@Keep
public class ModelDispRes implements Serializable {

    @SerializedName("src")
    private String src;

    @SerializedName("config_width")
    private int config_width;

    @SerializedName("config_height")
    private int config_height;

    public String getSrc() {
        return src;
    }

    public int getConfig_width() {
        return config_width;
    }

    public int getConfig_height() {
        return config_height;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setConfig_width(int config_width) {
        this.config_width = config_width;
    }

    public void setConfig_height(int config_height) {
        this.config_height = config_height;
    }
}
