/*
 * Parses the graphql form of a post response in three levels. The top object holds graphql, which
 * holds shortcode_media, which parses as a ModelShortcodeMedia carrying the ModelNode fields plus
 * carousel children and owner. Callers walk getModelGraphshortcode, then getShortcode_media, then
 * the node getters, and any level can be null.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.reelsmodels;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A post in the "graphql" form: {"graphql":{"shortcode_media":{...}}}.
 */
@Keep
public class ModelInstagramResponse implements Serializable {

    /**
     * Null when the response has no graphql key, for example when the body is in the items form
     * instead.
     */
    @SerializedName("graphql")
    private ModelGraphshortcode modelGraphshortcode;

    public ModelGraphshortcode getModelGraphshortcode() {
        return modelGraphshortcode;
    }

    /**
     * The nested types are static, so Gson can build them without an enclosing instance.
     */
    @Keep
    public static class ModelGraphshortcode implements Serializable {

        @SerializedName("shortcode_media")
        private ModelShortcodeMedia shortcode_media;

        public ModelShortcodeMedia getShortcode_media() {
            return shortcode_media;
        }
    }

    /** The post itself: a node, plus its carousel children and its owner. */
    @Keep
    public static class ModelShortcodeMedia extends ModelNode {

        /**
         * Null when the key is absent; then only the fields inherited from ModelNode describe the
         * media.
         */
        @SerializedName("edge_sidecar_to_children")
        private ModelGetEdgetoNode edge_sidecar_to_children;

        @SerializedName("owner")
        private ModelOwner owner;

        public ModelGetEdgetoNode getEdge_sidecar_to_children() {
            return edge_sidecar_to_children;
        }

        public ModelOwner getOwner() {
            return owner;
        }
    }

    /**
     * Only username is mapped from the owner object.
     */
    @Keep
    public static class ModelOwner implements Serializable {

        @SerializedName("username")
        private String username;

        public String getUsername() {
            return username;
        }
    }
}
