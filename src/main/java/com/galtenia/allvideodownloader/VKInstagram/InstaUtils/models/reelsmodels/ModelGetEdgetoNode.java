/*
 * Gson target for a carousel's child list, one ModelEdNode per child in edge order.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.reelsmodels;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The children of a carousel post: {"edges":[{"node":{...}}]}. */
@Keep
public class ModelGetEdgetoNode implements Serializable {

    /**
     * Null when edges is absent and possibly empty, so check before iterating.
     */
    @SerializedName("edges")
    private List<ModelEdNode> modelEdNodes;

    public List<ModelEdNode> getModelEdNodes() {
        return modelEdNodes;
    }
}
