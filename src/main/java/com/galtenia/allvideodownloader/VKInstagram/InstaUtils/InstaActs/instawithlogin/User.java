/*
 * Gson target for a post's owner in the items form; only username is mapped, and other owner keys
 * are dropped.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.instawithlogin;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class User implements Serializable {

    @SerializedName("username")
    private String username;

    public String getUsername() {
        return username;
    }
}
