/*
 * Holds one JSON object of the story models as parsed by Gson: each private field is bound by its
 * @SerializedName key, and the getters and setters only read and write those fields, with no
 * checks or conversion. Gson fills the fields reflectively, so any key missing from the JSON
 * leaves booleans false, numbers 0, and object, list and string fields null. Callers must
 * null-check user, items and the lists. Nested data comes in through the User and ItemsItem types.
 * The lists are returned as the stored instances, so changes made through them alter this object.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.StoryModels;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ReelsMediaItem {

    /**
     * Fields typed Object take whatever JSON shape arrives. Under Gson's default adapter a number
     * becomes a Double, an object becomes a map and an array becomes a list, while JSON null stays
     * null.
     */
    @SerializedName("ad_expiry_timestamp_in_millis")
    private Object adExpiryTimestampInMillis;

    @SerializedName("app_sticker_info")
    private Object appStickerInfo;

    @SerializedName("is_cacheable")
    private boolean isCacheable;

    /**
     * Stored as int, so a JSON number outside the int range, or one with a fraction part, makes
     * Gson parsing fail for the whole object rather than for this field alone.
     */
    @SerializedName("latest_reel_media")
    private int latestReelMedia;

    @SerializedName("can_gif_quick_reply")
    private boolean canGifQuickReply;

    @SerializedName("user")
    private User user;

    @SerializedName("disabled_reply_types")
    private List<String> disabledReplyTypes;

    @SerializedName("reel_type")
    private String reelType;

    @SerializedName("can_reshare")
    private boolean canReshare;

    @SerializedName("is_cta_sticker_available")
    private Object isCtaStickerAvailable;

    @SerializedName("items")
    private List<ItemsItem> items;

    @SerializedName("seen")
    private int seen;

    @SerializedName("expiring_at")
    private int expiringAt;

    @SerializedName("can_react_with_avatar")
    private boolean canReactWithAvatar;

    /**
     * Read as long, so values up to 9,223,372,036,854,775,807 parse without overflow, unlike the
     * int fields above.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("can_reply")
    private boolean canReply;

    /**
     * Each array entry is parsed as a Long. A JSON null entry becomes a null element, so
     * auto-unboxing it throws NullPointerException.
     */
    @SerializedName("media_ids")
    private List<Long> mediaIds;

    @SerializedName("prefetch_count")
    private int prefetchCount;

    @SerializedName("media_count")
    private int mediaCount;

    public Object getAdExpiryTimestampInMillis() {
        return adExpiryTimestampInMillis;
    }

    public Object getAppStickerInfo() {
        return appStickerInfo;
    }

    /**
     * The doubled "is" prefix has no effect on parsing, since Gson binds the fields directly and
     * never calls these accessors.
     */
    public boolean isIsCacheable() {
        return isCacheable;
    }

    public int getLatestReelMedia() {
        return latestReelMedia;
    }

    public boolean isCanGifQuickReply() {
        return canGifQuickReply;
    }

    public User getUser() {
        return user;
    }

    public List<String> getDisabledReplyTypes() {
        return disabledReplyTypes;
    }

    public String getReelType() {
        return reelType;
    }

    public boolean isCanReshare() {
        return canReshare;
    }

    public Object getIsCtaStickerAvailable() {
        return isCtaStickerAvailable;
    }

    /**
     * Returns the stored list itself, or null when the key was absent. Neither media_count nor
     * media_ids is checked against its size here.
     */
    public List<ItemsItem> getItems() {
        return items;
    }

    public int getSeen() {
        return seen;
    }

    public int getExpiringAt() {
        return expiringAt;
    }

    public boolean isCanReactWithAvatar() {
        return canReactWithAvatar;
    }

    public long getId() {
        return id;
    }

    public boolean isCanReply() {
        return canReply;
    }

    public List<Long> getMediaIds() {
        return mediaIds;
    }

    public int getPrefetchCount() {
        return prefetchCount;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    /**
     * Gson writes the fields directly, so these setters play no part in parsing. Each one
     * overwrites its field without validation.
     */
    public void setAdExpiryTimestampInMillis(Object adExpiryTimestampInMillis) {
        this.adExpiryTimestampInMillis = adExpiryTimestampInMillis;
    }

    public void setAppStickerInfo(Object appStickerInfo) {
        this.appStickerInfo = appStickerInfo;
    }

    public void setIsCacheable(boolean isCacheable) {
        this.isCacheable = isCacheable;
    }

    public void setLatestReelMedia(int latestReelMedia) {
        this.latestReelMedia = latestReelMedia;
    }

    public void setCanGifQuickReply(boolean canGifQuickReply) {
        this.canGifQuickReply = canGifQuickReply;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setDisabledReplyTypes(List<String> disabledReplyTypes) {
        this.disabledReplyTypes = disabledReplyTypes;
    }

    public void setReelType(String reelType) {
        this.reelType = reelType;
    }

    public void setCanReshare(boolean canReshare) {
        this.canReshare = canReshare;
    }

    public void setIsCtaStickerAvailable(Object isCtaStickerAvailable) {
        this.isCtaStickerAvailable = isCtaStickerAvailable;
    }

    public void setItems(List<ItemsItem> items) {
        this.items = items;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }

    public void setExpiringAt(int expiringAt) {
        this.expiringAt = expiringAt;
    }

    public void setCanReactWithAvatar(boolean canReactWithAvatar) {
        this.canReactWithAvatar = canReactWithAvatar;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCanReply(boolean canReply) {
        this.canReply = canReply;
    }

    public void setMediaIds(List<Long> mediaIds) {
        this.mediaIds = mediaIds;
    }

    public void setPrefetchCount(int prefetchCount) {
        this.prefetchCount = prefetchCount;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }
}
