/*
 * Wraps the list of picture sizes of one media item; each candidate reuses VideoVersion for its
 * url.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.instawithlogin;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class ImageVersions2 implements Serializable {

    /**
     * Null if the key is missing, and possibly empty.
     */
    @SerializedName("candidates")
    private List<VideoVersion> candidates;

    public List<VideoVersion> getCandidates() {
        return candidates;
    }
}
