/*
 * Data model that Gson fills from one entry of the search response's users array, matching each
 * field to its SerializedName key. Both classes are Serializable so that a UserInfo can travel in
 * an Intent extra between screens. Only four UserInfo fields have getters; the rest are read in
 * but not exposed here.
 */
package com.galtenia.allvideodownloader.VKInstaDP;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public final class UserSearchItem implements Serializable {

    /**
     * Read from JSON but not exposed by any getter.
     */
    @SerializedName("position")
    private int position;
    @SerializedName("user")
    private UserInfo user;

    public final UserInfo getUser() {
        return this.user;
    }

    /**
     * User fields of one result. JSON keys that are missing leave object fields null and
     * primitives at zero or false.
     */
    public static final class UserInfo implements Serializable {
        @SerializedName("account_badges")
        private List<String> account_badges;
        @SerializedName("fbid_v2")
        private String fbid_v2;
        @SerializedName("full_name")
        private String full_name;
        @SerializedName("has_anonymous_profile_picture")
        private boolean has_anonymous_profile_picture;
        @SerializedName("has_opt_eligible_shop")
        private boolean has_opt_eligible_shop;
        @SerializedName("is_private")
        private boolean is_private;
        @SerializedName("is_verified")
        private boolean is_verified;
        @SerializedName("latest_reel_media")
        private int latest_reel_media;
        @SerializedName("pk")
        private long pk;
        @SerializedName("pk_id")
        private String pk_id;
        @SerializedName("profile_pic_id")
        private String profile_pic_id;
        /**
         * Handed unchanged to Glide by both UserListAdapter and VK_ActivityLowQuality.
         */
        @SerializedName("profile_pic_url")
        private String profile_pic_url;
        @SerializedName("should_show_category")
        private boolean should_show_category;
        @SerializedName("strong_id__")
        private String strong_id__;
        @SerializedName("third_party_downloads_enabled")
        private int third_party_downloads_enabled;
        @SerializedName("username")
        private String username;

        public final String getFullName() {
            return full_name;
        }

        public final boolean isVerified() {
            return is_verified;
        }

        public final String getProfilePicUrl() {
            return profile_pic_url;
        }

        public final String getUsername() {
            return username;
        }
    }
}
