/*
 * Top-level Gson target for the items form of a post response, whose entries parse into Item
 * objects.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.instawithlogin;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** A post in the "items" form: {"items":[{...}]}. */
@Keep
public class ModelInstaWithLogin implements Serializable {

    /**
     * Null when the response has no items key, so check before reading any entry.
     */
    @SerializedName("items")
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }
}
