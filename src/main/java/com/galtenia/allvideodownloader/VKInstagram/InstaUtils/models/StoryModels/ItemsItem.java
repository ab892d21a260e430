/*
 * Holds one story entry that Gson decodes from JSON. Gson fills each field by reflection from the
 * key named in its SerializedName annotation. The getters and setters only read or replace those
 * fields, with no checks or conversions. Nested values such as the user, image versions, mentions,
 * hashtags and video versions are decoded into their own model types in this package. A key
 * missing from the JSON leaves the Java default, so callers see false, zero or null rather than an
 * error, and must check references before following them.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.StoryModels;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Only the implicit no-argument constructor exists, and no field has an initializer, so a fresh
 * instance, whether Gson builds it or code calls new, starts with every flag false, every number
 * zero and every reference null.
 */
public class ItemsItem{

	/**
	 * A missing key leaves this false, which looks the same as an explicit false in the JSON; the
	 * same holds for every boolean field below.
	 */
	@SerializedName("can_send_custom_emojis")
	private boolean canSendCustomEmojis;

	@SerializedName("is_in_profile_grid")
	private boolean isInProfileGrid;

	/**
	 * Typed as a list of plain Object, so Gson builds each element from its generic mapping: JSON
	 * objects become maps, arrays become lists, and numbers come back as Double under the default
	 * policy.
	 */
	@SerializedName("story_static_models")
	private List<Object> storyStaticModels;

	@SerializedName("has_audio")
	private boolean hasAudio;

	@SerializedName("client_cache_key")
	private String clientCacheKey;

	@SerializedName("video_dash_manifest")
	private String videoDashManifest;

	/**
	 * Stored as a long, so values above the int limit of 2,147,483,647 still decode here.
	 */
	@SerializedName("pk")
	private long pk;

	/**
	 * Holds an int, not a boolean, so the JSON must carry a number for this key, and Gson rejects
	 * the whole document if it finds true or false here instead.
	 */
	@SerializedName("has_shared_to_fb")
	private int hasSharedToFb;

	@SerializedName("product_type")
	private String productType;

	/**
	 * Null when the key is absent, so code that reads image data through getImageVersions2 must
	 * check for null before following it.
	 */
	@SerializedName("image_versions2")
	private ImageVersions2 imageVersions2;

	@SerializedName("crosspost")
	private List<String> crosspost;

	@SerializedName("commerce_integrity_review_decision")
	private Object commerceIntegrityReviewDecision;

	@SerializedName("video_codec")
	private String videoCodec;

	@SerializedName("deleted_reason")
	private int deletedReason;

	@SerializedName("number_of_qualities")
	private int numberOfQualities;

	/**
	 * Kept as a double, so a fractional length such as 12.5 survives decoding unchanged; an absent
	 * key gives 0.0.
	 */
	@SerializedName("video_duration")
	private double videoDuration;

	@SerializedName("is_first_take")
	private boolean isFirstTake;

	@SerializedName("show_shop_entrypoint")
	private boolean showShopEntrypoint;

	@SerializedName("id")
	private String id;

	@SerializedName("original_media_has_visual_reply_media")
	private boolean originalMediaHasVisualReplyMedia;

	@SerializedName("can_reshare")
	private boolean canReshare;

	@SerializedName("caption_is_edited")
	private boolean captionIsEdited;

	@SerializedName("original_height")
	private int originalHeight;

	@SerializedName("photo_of_you")
	private boolean photoOfYou;

	/**
	 * Held in an int, so values up to 2,147,483,647 decode, and a larger number such as
	 * 4,000,000,000 makes Gson reject the whole document rather than this field alone.
	 */
	@SerializedName("imported_taken_at")
	private int importedTakenAt;

	/**
	 * Like hasSharedToFb this is an int, so only a numeric JSON value decodes here.
	 */
	@SerializedName("is_dash_eligible")
	private int isDashEligible;

	@SerializedName("can_reply")
	private boolean canReply;

	@SerializedName("can_send_prompt")
	private boolean canSendPrompt;

	@SerializedName("ig_media_sharing_disabled")
	private boolean igMediaSharingDisabled;

	@SerializedName("is_visual_reply_commenter_notice_enabled")
	private boolean isVisualReplyCommenterNoticeEnabled;

	/**
	 * Same int range rule as importedTakenAt: a value past 2,147,483,647 makes the whole parse
	 * fail.
	 */
	@SerializedName("taken_at")
	private int takenAt;

	@SerializedName("caption_position")
	private double captionPosition;

	@SerializedName("organic_tracking_token")
	private String organicTrackingToken;

	@SerializedName("commerciality_status")
	private String commercialityStatus;

	@SerializedName("has_delayed_metadata")
	private boolean hasDelayedMetadata;

	@SerializedName("filter_type")
	private int filterType;

	@SerializedName("integrity_review_decision")
	private String integrityReviewDecision;

	@SerializedName("can_see_insights_as_brand")
	private boolean canSeeInsightsAsBrand;

	@SerializedName("has_translation")
	private boolean hasTranslation;

	@SerializedName("user")
	private User user;

	/**
	 * Unlike takenAt and expiringAt this is a long, so a value such as 1,600,000,000,000, far
	 * beyond the int range, decodes without error.
	 */
	@SerializedName("device_timestamp")
	private long deviceTimestamp;

	@SerializedName("is_artist_pick")
	private boolean isArtistPick;

	@SerializedName("is_paid_partnership")
	private boolean isPaidPartnership;

	/**
	 * Zero when the key is absent, which callers cannot tell apart from a 0 sent in the JSON.
	 */
	@SerializedName("media_type")
	private int mediaType;

	@SerializedName("original_width")
	private int originalWidth;

	@SerializedName("created_from_add_yours_browsing")
	private boolean createdFromAddYoursBrowsing;

	@SerializedName("profile_grid_control_enabled")
	private boolean profileGridControlEnabled;

	/**
	 * Also an int, so the same range rule as takenAt applies.
	 */
	@SerializedName("expiring_at")
	private int expiringAt;

	/**
	 * Typed as Object, so it holds whatever Gson's generic mapping yields: null for a missing key
	 * or JSON null, otherwise a map, list, string, Double or Boolean that callers must inspect
	 * before use.
	 */
	@SerializedName("caption")
	private Object caption;

	/**
	 * Null when the key is absent and an empty list when the JSON array is empty, so code that
	 * loops over it must handle both.
	 */
	@SerializedName("reel_mentions")
	private List<ReelMentionsItem> reelMentions;

	@SerializedName("is_organic_product_tagging_eligible")
	private boolean isOrganicProductTaggingEligible;

	@SerializedName("music_metadata")
	private Object musicMetadata;

	@SerializedName("story_hashtags")
	private List<StoryHashtagsItem> storyHashtags;

	@SerializedName("is_reel_media")
	private boolean isReelMedia;

	@SerializedName("clips_tab_pinned_user_ids")
	private List<Object> clipsTabPinnedUserIds;

	@SerializedName("sharing_friction_info")
	private SharingFrictionInfo sharingFrictionInfo;

	/**
	 * Each element is decoded as a VideoVersionsItem, kept in the order of the JSON array; null
	 * when the key is absent.
	 */
	@SerializedName("video_versions")
	private List<VideoVersionsItem> videoVersions;

	@SerializedName("show_one_tap_fb_share_tooltip")
	private boolean showOneTapFbShareTooltip;

	@SerializedName("supports_reel_reactions")
	private boolean supportsReelReactions;

	@SerializedName("is_rollcall_v2")
	private boolean isRollcallV2;

	@SerializedName("comment_inform_treatment")
	private CommentInformTreatment commentInformTreatment;

	@SerializedName("is_unified_video")
	private boolean isUnifiedVideo;

	@SerializedName("should_request_ads")
	private boolean shouldRequestAds;

	@SerializedName("can_play_spotify_audio")
	private boolean canPlaySpotifyAudio;

	@SerializedName("like_and_view_counts_disabled")
	private boolean likeAndViewCountsDisabled;

	/**
	 * A plain string copied from the JSON and never derived from other fields here; null when the
	 * key is absent.
	 */
	@SerializedName("code")
	private String code;

	/**
	 * Returns the generic value described at the caption field, so the caller must check its
	 * runtime type before casting.
	 */
	public Object getCaption(){
		return caption;
	}

	public double getCaptionPosition(){
		return captionPosition;
	}

	public String getClientCacheKey(){
		return clientCacheKey;
	}

	/**
	 * Hands back the stored list itself, not a copy, so adding or removing elements through it
	 * changes this item.
	 */
	public List<Object> getClipsTabPinnedUserIds(){
		return clipsTabPinnedUserIds;
	}

	public String getCode(){
		return code;
	}

	public CommentInformTreatment getCommentInformTreatment(){
		return commentInformTreatment;
	}

	public Object getCommerceIntegrityReviewDecision(){
		return commerceIntegrityReviewDecision;
	}

	public String getCommercialityStatus(){
		return commercialityStatus;
	}

	public List<String> getCrosspost(){
		return crosspost;
	}

	public int getDeletedReason(){
		return deletedReason;
	}

	public long getDeviceTimestamp(){
		return deviceTimestamp;
	}

	public int getExpiringAt(){
		return expiringAt;
	}

	public int getFilterType(){
		return filterType;
	}

	/**
	 * Returns the raw int as decoded; no mapping to a boolean happens here, so callers decide how
	 * to read each value.
	 */
	public int getHasSharedToFb(){
		return hasSharedToFb;
	}

	public String getId(){
		return id;
	}

	public ImageVersions2 getImageVersions2(){
		return imageVersions2;
	}

	public int getImportedTakenAt(){
		return importedTakenAt;
	}

	public String getIntegrityReviewDecision(){
		return integrityReviewDecision;
	}

	public int getIsDashEligible(){
		return isDashEligible;
	}

	public int getMediaType(){
		return mediaType;
	}

	public Object getMusicMetadata(){
		return musicMetadata;
	}

	public int getNumberOfQualities(){
		return numberOfQualities;
	}

	public String getOrganicTrackingToken(){
		return organicTrackingToken;
	}

	public int getOriginalHeight(){
		return originalHeight;
	}

	public int getOriginalWidth(){
		return originalWidth;
	}

	public long getPk(){
		return pk;
	}

	public String getProductType(){
		return productType;
	}

	/**
	 * Returns the stored list reference, which may be null; changes made through it alter this
	 * item.
	 */
	public List<ReelMentionsItem> getReelMentions(){
		return reelMentions;
	}

	public SharingFrictionInfo getSharingFrictionInfo(){
		return sharingFrictionInfo;
	}

	public List<StoryHashtagsItem> getStoryHashtags(){
		return storyHashtags;
	}

	public List<Object> getStoryStaticModels(){
		return storyStaticModels;
	}

	public int getTakenAt(){
		return takenAt;
	}

	public User getUser(){
		return user;
	}

	public String getVideoCodec(){
		return videoCodec;
	}

	public String getVideoDashManifest(){
		return videoDashManifest;
	}

	public double getVideoDuration(){
		return videoDuration;
	}

	/**
	 * Returns the same list instance that Gson or setVideoVersions stored; it may be null, and
	 * calling get(0) on an empty list throws IndexOutOfBoundsException, so check both before
	 * indexing.
	 */
	public List<VideoVersionsItem> getVideoVersions(){
		return videoVersions;
	}

	/**
	 * Each boolean getter returns its field as stored; a false result may mean the key was missing
	 * rather than sent as false.
	 */
	public boolean isCanPlaySpotifyAudio(){
		return canPlaySpotifyAudio;
	}

	public boolean isCanReply(){
		return canReply;
	}

	public boolean isCanReshare(){
		return canReshare;
	}

	public boolean isCanSeeInsightsAsBrand(){
		return canSeeInsightsAsBrand;
	}

	public boolean isCanSendCustomEmojis(){
		return canSendCustomEmojis;
	}

	public boolean isCanSendPrompt(){
		return canSendPrompt;
	}

	public boolean isCaptionIsEdited(){
		return captionIsEdited;
	}

	public boolean isCreatedFromAddYoursBrowsing(){
		return createdFromAddYoursBrowsing;
	}

	public boolean isHasAudio(){
		return hasAudio;
	}

	public boolean isHasDelayedMetadata(){
		return hasDelayedMetadata;
	}

	public boolean isHasTranslation(){
		return hasTranslation;
	}

	public boolean isIgMediaSharingDisabled(){
		return igMediaSharingDisabled;
	}

	/**
	 * Boolean getters add the is prefix to the field name, giving doubled names such as
	 * isIsArtistPick for fields that already start with is; Gson reads fields directly and does
	 * not use these methods.
	 */
	public boolean isIsArtistPick(){
		return isArtistPick;
	}

	public boolean isIsFirstTake(){
		return isFirstTake;
	}

	public boolean isIsInProfileGrid(){
		return isInProfileGrid;
	}

	public boolean isIsOrganicProductTaggingEligible(){
		return isOrganicProductTaggingEligible;
	}

	public boolean isIsPaidPartnership(){
		return isPaidPartnership;
	}

	public boolean isIsReelMedia(){
		return isReelMedia;
	}

	public boolean isIsRollcallV2(){
		return isRollcallV2;
	}

	public boolean isIsUnifiedVideo(){
		return isUnifiedVideo;
	}

	public boolean isIsVisualReplyCommenterNoticeEnabled(){
		return isVisualReplyCommenterNoticeEnabled;
	}

	public boolean isLikeAndViewCountsDisabled(){
		return likeAndViewCountsDisabled;
	}

	public boolean isOriginalMediaHasVisualReplyMedia(){
		return originalMediaHasVisualReplyMedia;
	}

	public boolean isPhotoOfYou(){
		return photoOfYou;
	}

	public boolean isProfileGridControlEnabled(){
		return profileGridControlEnabled;
	}

	public boolean isShouldRequestAds(){
		return shouldRequestAds;
	}

	public boolean isShowOneTapFbShareTooltip(){
		return showOneTapFbShareTooltip;
	}

	public boolean isShowShopEntrypoint(){
		return showShopEntrypoint;
	}

	public boolean isSupportsReelReactions(){
		return supportsReelReactions;
	}

	/**
	 * Setters assign without validation, and Gson writes fields directly rather than calling them,
	 * so they only matter for code that builds or alters an item by hand.
	 */
	public void setCanPlaySpotifyAudio(boolean canPlaySpotifyAudio){
		this.canPlaySpotifyAudio = canPlaySpotifyAudio;
	}

	public void setCanReply(boolean canReply){
		this.canReply = canReply;
	}

	public void setCanReshare(boolean canReshare){
		this.canReshare = canReshare;
	}

	public void setCanSeeInsightsAsBrand(boolean canSeeInsightsAsBrand){
		this.canSeeInsightsAsBrand = canSeeInsightsAsBrand;
	}

	public void setCanSendCustomEmojis(boolean canSendCustomEmojis){
		this.canSendCustomEmojis = canSendCustomEmojis;
	}

	public void setCanSendPrompt(boolean canSendPrompt){
		this.canSendPrompt = canSendPrompt;
	}

	/**
	 * Accepts any Object, including null; nothing here checks that the value has a shape the JSON
	 * could have produced.
	 */
	public void setCaption(Object caption){
		this.caption = caption;
	}

	public void setCaptionIsEdited(boolean captionIsEdited){
		this.captionIsEdited = captionIsEdited;
	}

	public void setCaptionPosition(double captionPosition){
		this.captionPosition = captionPosition;
	}

	public void setClientCacheKey(String clientCacheKey){
		this.clientCacheKey = clientCacheKey;
	}

	public void setClipsTabPinnedUserIds(List<Object> clipsTabPinnedUserIds){
		this.clipsTabPinnedUserIds = clipsTabPinnedUserIds;
	}

	public void setCode(String code){
		this.code = code;
	}

	public void setCommentInformTreatment(CommentInformTreatment commentInformTreatment){
		this.commentInformTreatment = commentInformTreatment;
	}

	public void setCommerceIntegrityReviewDecision(Object commerceIntegrityReviewDecision){
		this.commerceIntegrityReviewDecision = commerceIntegrityReviewDecision;
	}

	public void setCommercialityStatus(String commercialityStatus){
		this.commercialityStatus = commercialityStatus;
	}

	public void setCreatedFromAddYoursBrowsing(boolean createdFromAddYoursBrowsing){
		this.createdFromAddYoursBrowsing = createdFromAddYoursBrowsing;
	}

	public void setCrosspost(List<String> crosspost){
		this.crosspost = crosspost;
	}

	public void setDeletedReason(int deletedReason){
		this.deletedReason = deletedReason;
	}

	public void setDeviceTimestamp(long deviceTimestamp){
		this.deviceTimestamp = deviceTimestamp;
	}

	/**
	 * Takes an int like its field, so a caller holding a long value must narrow it first, losing
	 * anything above 2,147,483,647.
	 */
	public void setExpiringAt(int expiringAt){
		this.expiringAt = expiringAt;
	}

	public void setFilterType(int filterType){
		this.filterType = filterType;
	}

	public void setHasAudio(boolean hasAudio){
		this.hasAudio = hasAudio;
	}

	public void setHasDelayedMetadata(boolean hasDelayedMetadata){
		this.hasDelayedMetadata = hasDelayedMetadata;
	}

	public void setHasSharedToFb(int hasSharedToFb){
		this.hasSharedToFb = hasSharedToFb;
	}

	public void setHasTranslation(boolean hasTranslation){
		this.hasTranslation = hasTranslation;
	}

	public void setId(String id){
		this.id = id;
	}

	public void setIgMediaSharingDisabled(boolean igMediaSharingDisabled){
		this.igMediaSharingDisabled = igMediaSharingDisabled;
	}

	public void setImageVersions2(ImageVersions2 imageVersions2){
		this.imageVersions2 = imageVersions2;
	}

	public void setImportedTakenAt(int importedTakenAt){
		this.importedTakenAt = importedTakenAt;
	}

	public void setIntegrityReviewDecision(String integrityReviewDecision){
		this.integrityReviewDecision = integrityReviewDecision;
	}

	public void setIsArtistPick(boolean isArtistPick){
		this.isArtistPick = isArtistPick;
	}

	public void setIsDashEligible(int isDashEligible){
		this.isDashEligible = isDashEligible;
	}

	public void setIsFirstTake(boolean isFirstTake){
		this.isFirstTake = isFirstTake;
	}

	public void setIsInProfileGrid(boolean isInProfileGrid){
		this.isInProfileGrid = isInProfileGrid;
	}

	public void setIsOrganicProductTaggingEligible(boolean isOrganicProductTaggingEligible){
		this.isOrganicProductTaggingEligible = isOrganicProductTaggingEligible;
	}

	public void setIsPaidPartnership(boolean isPaidPartnership){
		this.isPaidPartnership = isPaidPartnership;
	}

	public void setIsReelMedia(boolean isReelMedia){
		this.isReelMedia = isReelMedia;
	}

	public void setIsRollcallV2(boolean isRollcallV2){
		this.isRollcallV2 = isRollcallV2;
	}

	public void setIsUnifiedVideo(boolean isUnifiedVideo){
		this.isUnifiedVideo = isUnifiedVideo;
	}

	public void setIsVisualReplyCommenterNoticeEnabled(boolean isVisualReplyCommenterNoticeEnabled){
		this.isVisualReplyCommenterNoticeEnabled = isVisualReplyCommenterNoticeEnabled;
	}

	public void setLikeAndViewCountsDisabled(boolean likeAndViewCountsDisabled){
		this.likeAndViewCountsDisabled = likeAndViewCountsDisabled;
	}

	public void setMediaType(int mediaType){
		this.mediaType = mediaType;
	}

	public void setMusicMetadata(Object musicMetadata){
		this.musicMetadata = musicMetadata;
	}

	public void setNumberOfQualities(int numberOfQualities){
		this.numberOfQualities = numberOfQualities;
	}

	public void setOrganicTrackingToken(String organicTrackingToken){
		this.organicTrackingToken = organicTrackingToken;
	}

	public void setOriginalHeight(int originalHeight){
		this.originalHeight = originalHeight;
	}

	public void setOriginalMediaHasVisualReplyMedia(boolean originalMediaHasVisualReplyMedia){
		this.originalMediaHasVisualReplyMedia = originalMediaHasVisualReplyMedia;
	}

	public void setOriginalWidth(int originalWidth){
		this.originalWidth = originalWidth;
	}

	public void setPhotoOfYou(boolean photoOfYou){
		this.photoOfYou = photoOfYou;
	}

	/**
	 * Takes a long, matching the field, so no narrowing is needed for large values.
	 */
	public void setPk(long pk){
		this.pk = pk;
	}

	public void setProductType(String productType){
		this.productType = productType;
	}

	public void setProfileGridControlEnabled(boolean profileGridControlEnabled){
		this.profileGridControlEnabled = profileGridControlEnabled;
	}

	public void setReelMentions(List<ReelMentionsItem> reelMentions){
		this.reelMentions = reelMentions;
	}

	public void setSharingFrictionInfo(SharingFrictionInfo sharingFrictionInfo){
		this.sharingFrictionInfo = sharingFrictionInfo;
	}

	public void setShouldRequestAds(boolean shouldRequestAds){
		this.shouldRequestAds = shouldRequestAds;
	}

	public void setShowOneTapFbShareTooltip(boolean showOneTapFbShareTooltip){
		this.showOneTapFbShareTooltip = showOneTapFbShareTooltip;
	}

	public void setShowShopEntrypoint(boolean showShopEntrypoint){
		this.showShopEntrypoint = showShopEntrypoint;
	}

	public void setStoryHashtags(List<StoryHashtagsItem> storyHashtags){
		this.storyHashtags = storyHashtags;
	}

	public void setStoryStaticModels(List<Object> storyStaticModels){
		this.storyStaticModels = storyStaticModels;
	}

	public void setSupportsReelReactions(boolean supportsReelReactions){
		this.supportsReelReactions = supportsReelReactions;
	}

	public void setTakenAt(int takenAt){
		this.takenAt = takenAt;
	}

	public void setUser(User user){
		this.user = user;
	}

	public void setVideoCodec(String videoCodec){
		this.videoCodec = videoCodec;
	}

	public void setVideoDashManifest(String videoDashManifest){
		this.videoDashManifest = videoDashManifest;
	}

	public void setVideoDuration(double videoDuration){
		this.videoDuration = videoDuration;
	}

	/**
	 * Stores the caller's list by reference, so later changes the caller makes to that list show
	 * through getVideoVersions.
	 */
	public void setVideoVersions(List<VideoVersionsItem> videoVersions){
		this.videoVersions = videoVersions;
	}
}
