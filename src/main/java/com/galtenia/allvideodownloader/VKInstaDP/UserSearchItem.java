package com.galtenia.allvideodownloader.VKInstaDP;

import java.io.Serializable;
import java.util.List;

/**
 * One element of the response's "users" array, which Gson builds through UserListTypeToken.
 */
public final class UserSearchItem implements Serializable {

    @pb.b_2("position")
    private int position;
    @pb.b_2("user")
    private UserInfo user;

    public final UserInfo getUser() {
        return this.user;
    }

    /**
     * Serializable because it travels as the "user" Intent extra to VK_ActivityLowQuality. Every
     * field added here must be serializable too.
     */
    public static final class UserInfo implements Serializable {
        @pb.b_2("account_badges")
        private List<String> account_badges;
        @pb.b_2("fbid_v2")
        private String fbid_v2;
        @pb.b_2("full_name")
        private String full_name;
        @pb.b_2("has_anonymous_profile_picture")
        private boolean has_anonymous_profile_picture;
        @pb.b_2("has_opt_eligible_shop")
        private boolean has_opt_eligible_shop;
        @pb.b_2("is_private")
        private boolean is_private;
        @pb.b_2("is_verified")
        private boolean is_verified;
        @pb.b_2("latest_reel_media")
        private int latest_reel_media;
        @pb.b_2("pk")
        private long pk;
        @pb.b_2("pk_id")
        private String pk_id;
        @pb.b_2("profile_pic_id")
        private String profile_pic_id;
        @pb.b_2("profile_pic_url")
        private String profile_pic_url;
        @pb.b_2("should_show_category")
        private boolean should_show_category;
        @pb.b_2("strong_id__")
        private String strong_id__;
        @pb.b_2("third_party_downloads_enabled")
        private int third_party_downloads_enabled;
        @pb.b_2("username")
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
