/*
 * Chooses which ad network serves each banner, native, native-banner and interstitial request,
 * keeps one preloaded ad per format and network, and falls back from one platform to the next.
 * applyRemoteConfig fills the static settings from server JSON and persists the switches and
 * platform lists to prefs; initAds then starts the SDKs and preloads ads using the slot 1 ids.
 * Each display method reads prefs, builds a queue of platform names, and hands its head to the
 * matching show method; when that platform is disabled, has no id or is unknown, an advance method
 * drops the head and tries the next. The constructor (via getInstance) must run before
 * applyRemoteConfig or any display call, because all of them read prefs and the static activity.
 * Interstitial callers are released through the static pendingCallback, which is cleared after it
 * runs.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.e80;
import com.google.android.gms.internal.ads.gq;
import com.google.android.gms.internal.ads.n50;
import com.google.android.gms.internal.ads.o80;
import com.google.android.gms.internal.ads.pr;
import com.google.android.gms.internal.ads.tz;
import com.google.android.gms.internal.ads.w50;
import com.google.android.gms.internal.ads.x50;
import com.galtenia.allvideodownloader.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import m7.e2_2;
import m7.f2_2;
import m7.k2_2;
import m7.l2_2;
import m7.n2_2;
import m7.o2_2;
import m7.x3_2;

import org.json.JSONObject;

public final class AdManager {

    /**
     * Set by the constructor and on every getInstance call, so the latest caller's activity is the
     * one used by all later loads, dialogs and shows.
     */
    public static Activity activity;
    /**
     * Comma-separated platform names, for example "Admob,Facebookaudiencenetwork". The show
     * methods compare each name exactly with "Admob" or "Facebookaudiencenetwork"; initAds
     * compares ignoring case.
     */
    public static String adPlatformSequence = "";
    public static int dialogBeforeAdShow;
    public static int redirectOtherAppStatus;
    public static String facebookInterstitial2Id = "";
    public static String privacyPolicyLink = "";
    public static int screenShow;
    public static int fbShow = 1;
    /**
     * initAds asks for more Audience Network list ads only while this holds fewer than 15, and
     * shuffles it at the end of each pass.
     */
    public static final ArrayList<NativeAd> facebookNativeListAds = new ArrayList<>();
    public static int instaShow = 1;
    public static String facebookBanner2Id = "";
    public static String facebookNative2Id = "";
    public static String facebookNativeBanner2Id = "";
    public static String facebookNativeListId = "";

    public static String newPackageName = "";
    public static String searchUrl = "";
    public static int twistStatus;
    public static String admobNativeListId = "";

    public static int admobShowStatus;
    public static int needInternet;
    public static int whatsShow = 1;
    public static int updateDialogStatus;
    public static String versionCode = "";

    public static String admobBanner2Id = "";
    public static String admobNative2Id = "";
    public static String admobNativeBanner2Id = "";

    /**
     * Each counter starts at -1, so its first increment gives 0 and the first request takes index
     * 0 of the alternate list. displayBanner and displayNativeBanner both advance
     * bannerRequestCount, so they rotate through the same sequence.
     */
    public static int bannerRequestCount = -1;
    public static int nativeRequestCount = -1;
    /**
     * Counts every displayInterstitial call, including calls the frequency gate or the global
     * switch releases at once; interstitialAltCount below counts only calls that pass the gate.
     */
    public static int interstitialRequestCount = -1;
    public static int interstitialAltCount = -1;

    /**
     * The display methods read the persisted "app_adShowStatus" from prefs (default 1), not this
     * field.
     */
    public static int adShowStatus = 1;
    public static int facebookShowStatus;
    /**
     * 0 queues adPlatformSequence in order; 1 puts one entry of alternateAdShow, rotated by a
     * request counter, at the head. initAds uses the same switch to choose which list to preload.
     */
    public static int howShowAd;
    public static String alternateAdShow = "";
    /**
     * Opened by the constructor in private mode under a file named after the package; null until
     * then.
     */
    public static SharedPreferences prefs;
    public static AdManager instance;
    public static String nativeColor = "#1f8e76";
    public static int rectBannerEnable;
    public static int splashAdStatus;
    public static int mainClickCountSwAd = 2;
    public static int innerClickCountSwAd = 2;
    public static int nativeAlter;
    public static int nativeBannerAlter;
    public static String admobAppOpen1Id = "";
    public static String admobInterstitial1Id = "";
    public static String admobBanner1Id = "";
    public static String admobNative1Id = "";
    public static String admobNativeBanner1Id = "";
    public static String admobAppOpen2Id = "";
    public static String admobInterstitial2Id = "";

    public static final ArrayList<com.google.android.gms.ads.nativead.NativeAd> admobNativeListAds = new ArrayList<>();
    public static String admobRewardedVideoId = "";
    public static String facebookInterstitial1Id = "";
    public static String facebookBanner1Id = "";
    public static String facebookNativeBanner1Id = "";
    public static String facebookNative1Id = "";

    /**
     * Per-instance ids. initAds sets them from the slot 1 statics, and each display call
     * overwrites them with its own arguments. The slot 2 fallbacks are always read from the static
     * fields.
     */
    public String fbInterstitialId;
    public InterstitialAd fbInterstitialAd;
    public String admobInterstitialId;
    public String admobBannerId;
    public String admobNativeId;
    public String admobRewardedId;
    public String admobNativeBannerId;
    public String fbBannerId;
    public String fbNativeBannerId;
    public String fbNativeId;
    /**
     * Cached, ready-to-show interstitial. Null means none is ready, which is the only state in
     * which loadAdmobInterstitial starts a load.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitialAd;
    /**
     * admobBanner is the preloaded view, while admobBannerShown is the view last placed on screen;
     * a reload replaces only admobBanner, so the shown view stays attached.
     */
    public com.google.android.gms.ads.AdView admobBanner;
    public com.google.android.gms.ads.AdView admobBannerShown;
    public AdView fbBannerAd;
    public AdView fbBannerShown;
    public com.google.android.gms.ads.nativead.NativeAd admobNativeAd;
    public NativeAd fbNativeAd;
    public NativeBannerAd fbNativeBannerAd;
    public com.google.android.gms.ads.nativead.NativeAd admobNativeBannerAd;
    public ArrayList<String> platformQueueBanner = new ArrayList<>();
    public ArrayList<String> platformQueueNative = new ArrayList<>();
    public ArrayList<String> platformQueueInterstitial = new ArrayList<>();
    public Dialog progressDialog;
    /**
     * Each flag turns true only in its SDK load callback and is cleared when a show method uses
     * the ad. A matching loader returns early while its flag is true, so each format keeps at most
     * one ready ad per network.
     */
    public boolean admobBannerLoaded, fbBannerLoaded, admobNativeLoaded, fbNativeLoaded, fbNativeBannerLoaded;
    /**
     * showNativeBannerOnPlatform tests admobNativeBannerAd for null instead of this flag. This
     * flag only gates loadAdmobNativeBannerAd.
     */
    public boolean admobNativeBannerLoaded = false;
    /**
     * The container that last received a banner. It is emptied before a banner goes into a new
     * container, so only one container holds a banner at a time.
     */
    public ViewGroup adContainer;
    /**
     * Static, so any instance's callbacks and invokePendingCallback reach it. displayInterstitial
     * sets it; whichever release path runs first calls it and then nulls it.
     */
    public static AdManager.AdCallback pendingCallback;

    public RewardedAd rewardedAd;

    /**
     * Applies the server JSON to the static settings and persists the subset the display methods
     * read back from prefs. Requires activity and prefs to be set. An empty response goes straight
     * to onMessage with the store link for this package.
     */
    public static void applyRemoteConfig(String responseText, @NonNull app.ads.ConfigCallback callback, int currentVersionCode) {
        // Only a non-empty response goes through the redirect and update checks. That includes a
        // response whose JSON fails to parse or whose status is not 200; those checks then use
        // whatever values the statics already held.
        if (!responseText.isEmpty()) {
            try {
                JSONObject json = new JSONObject(responseText);
                // Any status other than 200 leaves every setting unchanged and writes nothing to
                // prefs.
                if (json.optInt("status") == 200) {
                    privacyPolicyLink = json.optString("app_privacyPolicyLink");
                    adShowStatus = json.optInt("app_adShowStatus");
                    needInternet = json.optInt("app_needInternet");
                    updateDialogStatus = json.optInt("app_updateAppDialogStatus");
                    versionCode = json.optString("app_versionCode");
                    redirectOtherAppStatus = json.optInt("app_redirectOtherAppStatus");
                    newPackageName = json.optString("app_newPackageName");
                    howShowAd = json.optInt("app_howShowAd");
                    adPlatformSequence = json.optString("app_adPlatformSequence");
                    alternateAdShow = json.optString("app_alernateAdShow");
                    dialogBeforeAdShow = json.optInt("app_dialogBeforeAdShow");
                    screenShow = json.optInt("app_screenShow");
                    instaShow = json.optInt("app_instaShow");
                    whatsShow = json.optInt("app_whatsShow");
                    fbShow = json.optInt("app_fbShow");
                    twitterShow = json.optInt("app_twitterShow");
                    premiumShow = json.optInt("app_premiumShow");
                    searchUrl = json.optString("app_search_url");
                    rectBannerEnable = json.optInt("app_rectbannerEnable");
                    json.optInt("app_exitAds");
                    splashAdStatus = json.optInt("app_splashAd");
                    mainClickCountSwAd = json.optInt("app_mainClickCntSwAd");
                    innerClickCountSwAd = json.optInt("app_innerClickCntSwAd");
                    json.optInt("app_guideClickCntSwAd");
                    nativeAlter = json.optInt("app_nativeAlter");
                    nativeBannerAlter = json.optInt("app_nativeBannerAlter");
                    twistStatus = json.optInt("app_istwist");
                    nativeColor = json.optString("app_nativeColor");

                    // If PLACEMENT or either network object is absent, optJSONObject yields null
                    // and the call on it throws. The catch below then takes it, with the top-level
                    // settings above already assigned but no ad ids updated and nothing persisted.
                    JSONObject jsonPlacementAdmobObj = json.optJSONObject("PLACEMENT")
                            .optJSONObject("Admob");
                    admobShowStatus = jsonPlacementAdmobObj.optInt("ad_showAdStatus");
                    admobAppOpen1Id = jsonPlacementAdmobObj.optString("AppOpen1");
                    admobBanner1Id = jsonPlacementAdmobObj.optString("Banner1");
                    admobInterstitial1Id = jsonPlacementAdmobObj.optString("Interstitial1");
                    admobNative1Id = jsonPlacementAdmobObj.optString("Native1");
                    admobNativeBanner1Id = jsonPlacementAdmobObj.optString("NativeBanner1");
                    admobAppOpen2Id = jsonPlacementAdmobObj.optString("AppOpen2");
                    admobBanner2Id = jsonPlacementAdmobObj.optString("Banner2");
                    admobInterstitial2Id = jsonPlacementAdmobObj.optString("Interstitial2");
                    admobNative2Id = jsonPlacementAdmobObj.optString("Native2");
                    admobNativeBanner2Id = jsonPlacementAdmobObj.optString("NativeBanner2");
                    admobNativeListId = jsonPlacementAdmobObj.optString("NativeList");
                    admobRewardedVideoId = jsonPlacementAdmobObj.optString("RewardedVideo1");

                    JSONObject jsonPlacementFacebookObj = json.optJSONObject("PLACEMENT")
                            .optJSONObject("Facebookaudiencenetwork");
                    facebookShowStatus = jsonPlacementFacebookObj.optInt("ad_showAdStatus");
                    facebookBanner1Id = jsonPlacementFacebookObj.optString("Banner1");
                    facebookNativeBanner1Id = jsonPlacementFacebookObj.optString("NativeBanner1");
                    facebookInterstitial1Id = jsonPlacementFacebookObj.optString("Interstitial1");
                    facebookNative1Id = jsonPlacementFacebookObj.optString("Native1");
                    facebookBanner2Id = jsonPlacementFacebookObj.optString("Banner2");
                    facebookNativeBanner2Id = jsonPlacementFacebookObj.optString("NativeBanner2");
                    facebookInterstitial2Id = jsonPlacementFacebookObj.optString("Interstitial2");
                    facebookNative2Id = jsonPlacementFacebookObj.optString("Native2");
                    facebookNativeListId = jsonPlacementFacebookObj.optString("NativeList");

                    // The persisted keys are exactly the ones the display methods read back. Ad
                    // ids stay only in the statics and are not kept across launches. commit writes
                    // synchronously, so a display call made right after this reads the new values.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("app_privacyPolicyLink", privacyPolicyLink);
                    editor.putInt("app_adShowStatus", adShowStatus);
                    editor.putInt("app_needInternet", needInternet);
                    editor.putInt("app_updateAppDialogStatus", updateDialogStatus);
                    editor.putString("app_versionCode", versionCode);
                    editor.putInt("app_redirectOtherAppStatus", redirectOtherAppStatus);
                    editor.putString("app_newPackageName", newPackageName);
                    editor.putInt("app_howShowAd", howShowAd);
                    editor.putString("app_adPlatformSequence", adPlatformSequence);
                    editor.putString("app_alernateAdShow", alternateAdShow);
                    editor.putInt("admob_AdStatus", admobShowStatus);
                    editor.putInt("facebook_AdStatus", facebookShowStatus);
                    editor.commit();

                }
            } catch (Exception ignored) {
            }
            // Checked before the update prompt. When set, the app redirects to newPackageName, and
            // neither onStart nor the pending callback runs.
            if (redirectOtherAppStatus == 1) {
                callback.onError(newPackageName);
                return;
            }
            // versionCode is a comma list. For example, "12,15" with currentVersionCode 15 splits
            // to ["12","15"], which contains "15" and sends the store link to onMessage. The
            // entries are not trimmed, so "12, 15" yields " 15" and does not match.
            boolean shouldRedirect = false;
            if (updateDialogStatus == 1) {
                try {
                    List<String> versionCodes = Arrays.asList(versionCode.split(","));
                    if (versionCodes.contains("" + currentVersionCode)) {
                        shouldRedirect = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (shouldRedirect) {
                callback.onMessage("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                return;
            }
            // On the normal path onStart runs first. Then an interstitial caller that is already
            // waiting is released, because no ad is shown for it here.
            callback.onStart();
            if (pendingCallback != null) {
                pendingCallback.onComplete();
                pendingCallback = null;
            }
            return;
        }
        // An empty response skips parsing and every check, and goes straight to the store link.
        callback.onMessage("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
    }

    public static int premiumShow = 1;

    public static int twitterShow = 1;

    /**
     * Assigning this.activity writes the static field. Creating an instance also (re)opens prefs,
     * which everything else depends on.
     */
    public AdManager(Activity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences(activity.getPackageName(), Activity.MODE_PRIVATE);
    }

    /**
     * Creates the singleton only once, but refreshes the static activity on every call, including
     * calls made after the instance already exists.
     */
    public static AdManager getInstance(Activity activity) {
        AdManager.activity = activity;
        if (instance == null) {
            instance = new AdManager(activity);
        }
        return instance;
    }

    /**
     * Calls onComplete, then drops the callback, so this path releases each waiting caller at most
     * once. It does nothing when no caller is waiting.
     */
    public static void invokePendingCallback() {
        if (pendingCallback != null) {
            pendingCallback.onComplete();
            pendingCallback = null;
        }
    }

    /**
     * Drops the failed head and tries the new head. For example, [Admob, Facebookaudiencenetwork]
     * becomes [Facebookaudiencenetwork], which is then shown. When nothing is left, nothing is
     * shown and the loading text stays as it was.
     */
    public final void advanceBannerPlatform(ViewGroup adView, @Nullable TextView adLoading) {
        if (platformQueueBanner.size() != 0) {
            platformQueueBanner.remove(0);
            if (platformQueueBanner.size() != 0) {
                showBannerOnPlatform(platformQueueBanner.get(0), adView, adLoading);
            }
        }
    }

    /**
     * Uses platformQueueBanner, the same queue as banners, so a displayBanner call made in between
     * replaces the queue this walks.
     */
    public final void advanceNativeBannerPlatform(ViewGroup adView,
                                                  @Nullable TextView adLoading) {
        if (platformQueueBanner.size() != 0) {
            platformQueueBanner.remove(0);
            if (platformQueueBanner.size() != 0) {
                showNativeBannerOnPlatform(platformQueueBanner.get(0), adView, adLoading);
            }
        }
    }

    public final void advanceNativePlatform(ViewGroup adView, @Nullable TextView adLoading) {
        if (platformQueueNative.size() != 0) {
            platformQueueNative.remove(0);
            if (platformQueueNative.size() != 0) {
                showNativeOnPlatform(platformQueueNative.get(0), adView, adLoading);
            }
        }
    }

    /**
     * Preloads a MEDIUM_RECTANGLE banner with the instance admobBannerId. A failed load leaves the
     * flag false, so the next call builds a new view and tries again; any call made while the flag
     * is false replaces admobBanner, even if an earlier load has not finished.
     */
    public final void loadAdmobBanner() {
        if (admobBannerLoaded == true) {
            return;
        }
        if (admobShowStatus == 1) {
            if (!(admobBannerId.isEmpty())) {
                admobBanner = new com.google.android.gms.ads.AdView(activity);
                admobBanner.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                admobBanner.setAdUnitId(admobBannerId);
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = new AdRequest(builder);
                admobBanner.loadAd(adRequest);
                admobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        admobBannerLoaded = true;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }

                });
            }
        }
    }

    /**
     * Preloads into admobNativeAd with video muted at start. Because the flag turns true only on
     * arrival, calls made before an ad arrives each start another request.
     */
    public final void loadAdmobNativeAd() {
        if (admobNativeLoaded == true) {
            return;
        }
        if (admobShowStatus == 1) {
            if (!(admobNativeId.isEmpty())) {
                AdLoader.Builder builder = new AdLoader.Builder(activity, admobNativeId);
                builder.forNativeAd(new OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                        admobNativeAd = nativeAd;
                        admobNativeLoaded = true;
                    }
                });
                VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
                videoOptionsBuilder.startMuted = true;
                VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder);
                NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
                adOptionsBuilder.videoOptions = videoOptions;
                builder.withNativeAdOptions(new NativeAdOptions(adOptionsBuilder));
                builder.withAdListener(new AdmobNativeListener());

                AdLoader adLoader = builder.build();
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                adLoader.loadAd(new AdRequest(requestBuilder));

            }
        }
    }

    /**
     * Unlike the other loaders, this also honours the persisted global switch. It uses the
     * activity passed in rather than the static one.
     */
    public final void loadAdmobNativeBannerAd(Activity activity) {
        if (prefs.getInt("app_adShowStatus", 1) == 0) {
            return;
        }
        if (admobShowStatus == 1) {
            if (!(admobNativeBannerId.isEmpty()) && admobNativeBannerLoaded == false) {
                AdLoader.Builder builder = new AdLoader.Builder(activity, admobNativeBannerId);
                builder.forNativeAd(new OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                        admobNativeBannerAd = nativeAd;
                        admobNativeBannerLoaded = true;
                    }
                });
                builder.withAdListener(new AdmobNativeBannerListener());
                NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
                builder.withNativeAdOptions(new NativeAdOptions(adOptionsBuilder));
                AdLoader adLoader = builder.build();
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                adLoader.loadAd(new AdRequest(requestBuilder));
            }
        }
    }

    /**
     * Keeps at most one cached ad. A failed load resets admobInterstitialAd to null so the next call can try
     * again.
     */
    public final void loadAdmobInterstitial(String adUnitId) {
        // admobInterstitialAd stays null while a load is in progress. A second call before the
        // first returns therefore starts another request, and whichever arrives last is the one
        // kept.
        if (admobInterstitialAd == null && admobShowStatus == 1) {
            if (!(adUnitId.isEmpty())) {
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest request = new AdRequest(builder);
                com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, adUnitId, request, new AdLoadCallback() {
                    @Override
                    public void onAdLoaded(Object obj) {
                        admobInterstitialAd = (com.google.android.gms.ads.interstitial.InterstitialAd) obj;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        admobInterstitialAd = null;
                    }
                });
            }
        }
    }

    /**
     * Always loads facebookBanner1Id, whatever fbBannerId a display call has set. It builds a new
     * fbBannerAd on each call while the flag is false.
     */
    public final void loadFacebookBanner() {
        if (fbBannerLoaded == true) {
            return;
        }

        if (fbBannerLoaded == false) {
            if (!(facebookBanner1Id.isEmpty()) && facebookShowStatus == 1) {
                fbBannerAd = new AdView(activity, facebookBanner1Id, AdSize.BANNER_HEIGHT_50);
                AdListener adListener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        fbBannerLoaded = true;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };

                fbBannerAd.loadAd(
                        fbBannerAd.buildLoadAdConfig()
                                .withAdListener(adListener)
                                .build());
            }
        }
    }

    /**
     * Builds a new fbNativeAd on each call while the flag is false, using facebookNative1Id.
     */
    public final void loadFacebookNative() {
        if (fbNativeLoaded == true) {
            return;
        }
        if (facebookShowStatus == 1) {
            if (!(facebookNative1Id.isEmpty())) {
                fbNativeAd = new NativeAd(activity, facebookNative1Id);
                NativeAdListener adListener = new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The identity check stops a callback from an ad that a later call has
                        // replaced from marking the current fbNativeAd as loaded.
                        if (fbNativeAd != null && fbNativeAd == ad) {
                            fbNativeLoaded = true;
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };
                fbNativeAd.loadAd(fbNativeAd.buildLoadAdConfig().withAdListener(adListener).build());
            }
        }
    }

    public final void loadFacebookNativeBanner() {
        if (fbNativeBannerLoaded == true) {
            return;
        }
        if (facebookShowStatus == 1) {
            if (!(facebookNativeBanner1Id.isEmpty())) {
                fbNativeBannerAd = new NativeBannerAd(activity, facebookNativeBanner1Id);
                NativeAdListener adListener = new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Same identity check as the native loader. The matching ad also has
                        // downloadMedia called before it is marked ready.
                        if (fbNativeBannerAd != null && fbNativeBannerAd == ad) {
                            fbNativeBannerAd.downloadMedia();
                            fbNativeBannerLoaded = true;
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };
                fbNativeBannerAd.loadAd(fbNativeBannerAd.buildLoadAdConfig().withAdListener(adListener).build());
            }
        }
    }

    /**
     * Must run after applyRemoteConfig, because every id and switch it uses comes from the
     * statics. It starts each enabled SDK, copies the slot 1 ids into the instance fields,
     * preloads interstitials when the persisted switch allows, and then preloads every format for
     * each listed platform.
     */
    public final void initAds() {
        if (admobShowStatus == 1) {
            Activity initActivity = activity;
            AdmobInitListener initCallback = new AdmobInitListener();
            o2_2 mobileAdsManager = o2_2.b();
            // only the first caller starts the SDK setup; later callers are queued or answered directly
            boolean startInitialization = false;
            synchronized (mobileAdsManager.a) {
                if (mobileAdsManager.c) {
                    mobileAdsManager.b.add(initCallback);
                } else if (!mobileAdsManager.d) {
                    mobileAdsManager.c = true;
                    mobileAdsManager.b.add(initCallback);
                    startInitialization = true;
                } else {
                    mobileAdsManager.a();
                }
            }
            if (startInitialization) {
                // The null check happens before anything is locked or started, so a null activity
                // throws at this point.
                if (initActivity == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                synchronized (mobileAdsManager.e) {
                    try {
                        // keeps the RemoteException catch legal
                        if (false) {
                            throw (RemoteException) null;
                        }
                        mobileAdsManager.e(initActivity);
                        mobileAdsManager.f.z0(new n2_2(mobileAdsManager));
                        mobileAdsManager.f.H2(new tz());
                    } catch (RemoteException e) {
                        o80.h("MobileAdsSettingManager initialization failed", e);
                    }
                    gq.b(initActivity);
                    if ((Boolean) pr.a.d() && (Boolean) m7.p.d.c.a(gq.J7)) {
                        o80.b("Initializing on bg thread");
                        e80.a.execute(new k2_2(mobileAdsManager, initActivity, initCallback));
                    } else if ((Boolean) pr.b.d() && (Boolean) m7.p.d.c.a(gq.J7)) {
                        e80.b.execute(new l2_2(mobileAdsManager, initActivity, initCallback));
                    } else {
                        o80.b("Initializing on calling thread");
                        mobileAdsManager.d(initActivity);
                    }
                }
            }
        }
        // Audience Network starts only when its switch is 1. Its loaders further down also check
        // facebookShowStatus.
        if (facebookShowStatus == 1) {
            AudienceNetworkAds.initialize(activity);
        }
        // The list comes from the statics, not from prefs. Order does not matter here, since every
        // platform named in the list is preloaded.
        String[] platforms;
        if (howShowAd == 0) {
            platforms = adPlatformSequence.split(",");
        } else {
            platforms = alternateAdShow.split(",");
        }
        admobNativeBannerId = admobNativeBanner1Id;
        admobNativeId = admobNative1Id;
        admobBannerId = admobBanner1Id;
        admobInterstitialId = admobInterstitial1Id;
        admobRewardedId = admobRewardedVideoId;
        fbNativeBannerId = facebookNativeBanner1Id;
        fbNativeId = facebookNative1Id;
        fbBannerId = facebookBanner1Id;
        // manager is the singleton. When initAds runs on that singleton, manager and this are the
        // same object.
        AdManager manager = getInstance(activity);
        manager.admobInterstitialId = admobInterstitial1Id;
        manager.fbInterstitialId = facebookInterstitial1Id;
        // The persisted global switch defaults to 1, so interstitials preload even when nothing
        // has been saved yet.
        if (prefs.getInt("app_adShowStatus", 1) != 0) {
            // The Admob interstitial slot is served through admobInterstitialAd, so the Interstitial1 id is
            // loaded with loadAdmobInterstitial.
            if (admobShowStatus == 1 && !manager.admobInterstitialId.isEmpty()) {
                manager.loadAdmobInterstitial(manager.admobInterstitialId);
            }
            if (facebookShowStatus == 1 && !manager.fbInterstitialId.isEmpty()) {
                // A single Audience Network interstitial is reused. A load starts only when it is
                // not already loaded, so repeated initAds calls do not reload a ready ad.
                if (manager.fbInterstitialAd == null) {
                    manager.fbInterstitialAd = new InterstitialAd(activity, manager.fbInterstitialId);
                }
                if (!manager.fbInterstitialAd.isAdLoaded()) {
                    InterstitialAd interstitialAd = manager.fbInterstitialAd;
                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                            .withAdListener(new InterstitialDismissListener(manager))
                            .build());
                }
            }
        }
        // Names match ignoring case, and unknown names are skipped. A name that appears twice runs
        // its loaders twice, and their flags and null guards decide whether a second request
        // starts.
        for (int i = 0; i < platforms.length; i++) {
            if (platforms[i].equalsIgnoreCase("Admob")) {
                loadAdmobBanner();
                loadAdmobNativeAd();
                loadAdmobNativeBannerAd(activity);
                // The chained assignment resets admobRewardedId from the static on every Admob
                // pass.
                String rewardedId = admobRewardedId = admobRewardedVideoId;
                // A rewarded load starts only while rewardedAd is null.
                if (admobShowStatus == 1 && !rewardedId.isEmpty() && rewardedAd == null) {
                    AdRequest.Builder requestBuilder = new AdRequest.Builder();
                    AdRequest rewardedRequest = new AdRequest(requestBuilder);
                    Activity loadActivity = activity;
                    String adUnitId = admobRewardedId;
                    RewardedLoadCallback loadCallback = new RewardedLoadCallback(this);
                    // These checks throw when the activity or id is null, or when the call is not
                    // on the main thread.
                    Preconditions.checkNotNull(loadActivity, "Context cannot be null.");
                    Preconditions.checkNotNull(adUnitId, "AdUnitId cannot be null.");
                    Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
                    gq.b(loadActivity);
                    if ((Boolean) pr.i.d() && (Boolean) m7.p.d.c.a(gq.K7)) {
                        e80.b.execute(new v7.b_2(loadActivity, adUnitId, rewardedRequest, loadCallback));
                    } else {
                        o80.b("Loading on UI thread");
                        w50 rewardedLoader = new w50(loadActivity, adUnitId);
                        f2_2 requestParcel = rewardedRequest.a;
                        try {
                            // keeps the RemoteException catch legal
                            if (false) {
                                throw (RemoteException) null;
                            }
                            n50 service = rewardedLoader.a;
                            // With no service available, no request is made and nothing is
                            // reported.
                            if (service != null) {
                                service.y3(x3_2.a(rewardedLoader.b, requestParcel), new x50(loadCallback, rewardedLoader));
                            }
                        } catch (RemoteException e) {
                            o80.i("#007 Could not call remote method.", e);
                        }
                    }
                }
                // List ads are requested only while fewer than 15 are held and the list id is set.
                if ((admobNativeListAds.size() < 15) && (admobShowStatus == 1)) {
                    if (!(admobNativeListId.isEmpty())) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity,
                                admobNativeListId);
                        builder.forNativeAd(new AdCacheCollector());
                        builder.withAdListener(new NoOpNativeListListener());
                        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
                        builder.withNativeAdOptions(new NativeAdOptions(adOptionsBuilder));
                        AdLoader adLoader = builder.build();
                        e2_2 requestBuilder = new e2_2();
                        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");

                        f2_2 adRequest = new f2_2(requestBuilder);
                        try {
                            // keeps the RemoteException catch legal
                            if (false) {
                                throw (RemoteException) null;
                            }
                            adLoader.c.X2(x3_2.a(adLoader.b, adRequest), 5);
                        } catch (RemoteException e) {
                            o80.e("Failed to load ads.", e);
                        }
                    }
                }
            } else if (platforms[i].equalsIgnoreCase("Facebookaudiencenetwork")) {
                loadFacebookBanner();
                loadFacebookNative();
                loadFacebookNativeBanner();
                if ((facebookNativeListAds.size() < 15) && (facebookShowStatus == 1)) {
                    if (!(facebookNativeListId.isEmpty())) {
                        // NativeAdsManager asks for up to 5 ads in one batch. The listener
                        // receives the manager so it can read the batch when it arrives.
                        NativeAdsManager nativeAdsManager = new NativeAdsManager(activity,
                                facebookNativeListId, 5);
                        NativeAdsManager.Listener listener = new NativeAdsListener(nativeAdsManager);
                        nativeAdsManager.setListener(listener);
                        nativeAdsManager.loadAds();

                    }
                }
            }
        }
        // Shuffles whatever is held at this moment. The loads started above finish later,
        // asynchronously.
        Collections.shuffle(facebookNativeListAds);
        Collections.shuffle(admobNativeListAds);
    }

    /**
     * For the named platform, it prefers that network's preloaded banner, then the other network's
     * preloaded banner, then a one-off slot 2 load. A disabled network, an empty id or an unknown
     * name moves on to the next queued platform.
     */
    public final void showBannerOnPlatform(String platform, @Nullable ViewGroup adView,
                                           @Nullable TextView adLoading) {
        if (platform.equals("Admob") && admobShowStatus == 1) {
            if (!(admobBannerId.isEmpty()) && admobShowStatus != 0) {
                if (admobBannerLoaded == true) {
                    admobBannerShown = admobBanner;
                    if (adLoading != null) {
                        adLoading.setVisibility(View.GONE);
                    }
                    if (adView != null && admobBannerShown != null) {
                        // Empties the previous container, so the banner leaves the earlier screen
                        // before it appears in the new one.
                        if (this.adContainer != null) {
                            this.adContainer.removeAllViews();
                        }
                        adView.removeAllViews();
                        adView.addView(admobBannerShown);
                        this.adContainer = adView;
                    }
                    // Clearing the flag before loadAdmobBanner lets the loader pass its early
                    // return and fetch a replacement for later requests.
                    admobBannerLoaded = false;
                    loadAdmobBanner();
                } else if (fbBannerLoaded == true) {
                    fbBannerShown = fbBannerAd;
                    if (adLoading != null) {
                        adLoading.setVisibility(View.GONE);
                    }
                    if (adView != null && fbBannerShown != null) {
                        if (this.adContainer != null) {
                            this.adContainer.removeAllViews();
                        }
                        adView.removeAllViews();
                        adView.addView(fbBannerShown);
                        this.adContainer = adView;
                    }
                    fbBannerLoaded = false;
                    loadFacebookBanner();
                } else {
                    // Nothing is shown yet. AdmobBannerListener receives the manager, the loading
                    // text and the container for when the slot 2 ad arrives. With an empty slot 2
                    // id, nothing happens and the queue does not advance.
                    if (!(admobBanner2Id.isEmpty())) {
                        com.google.android.gms.ads.AdView adView2 = new com.google.android.gms.ads.AdView(activity);
                        adView2.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                        adView2.setAdUnitId(admobBanner2Id);
                        AdRequest.Builder builder = new AdRequest.Builder();
                        AdRequest adRequest = new AdRequest(builder);
                        adView2.loadAd(adRequest);
                        adView2.setAdListener(new AdmobBannerListener(this, adLoading, adView));
                    }
                }
            } else {
                advanceBannerPlatform(adView, adLoading);
            }
        } else if (platform.equals("Facebookaudiencenetwork") && facebookShowStatus == 1) {
            if (!(fbBannerId.isEmpty()) && facebookShowStatus != 0) {
                if (fbBannerLoaded == true) {
                    fbBannerShown = fbBannerAd;
                    if (adLoading != null) {
                        adLoading.setVisibility(View.GONE);
                    }
                    if (adView != null && fbBannerShown != null) {
                        if (this.adContainer != null) {
                            this.adContainer.removeAllViews();
                        }
                        adView.removeAllViews();
                        adView.addView(fbBannerShown);
                        this.adContainer = adView;
                    }
                    fbBannerLoaded = false;
                    // Always reloads from facebookBanner1Id, even when fbBannerId came from a
                    // display call.
                    loadFacebookBanner();
                } else if (admobBannerLoaded == true) {
                    admobBannerShown = admobBanner;
                    if (adLoading != null) {
                        adLoading.setVisibility(View.GONE);
                    }
                    if (adView != null && admobBannerShown != null) {
                        if (this.adContainer != null) {
                            this.adContainer.removeAllViews();
                        }
                        adView.removeAllViews();
                        adView.addView(admobBannerShown);
                        this.adContainer = adView;
                    }
                    admobBannerLoaded = false;
                    loadAdmobBanner();
                } else {
                    // As in the Admob branch, the slot 2 ad goes to FacebookBannerListener along
                    // with the manager, loading text and container, and the queue does not advance
                    // here.
                    if (!(facebookBanner2Id.isEmpty())) {

                        AdView fbAdView = new AdView(activity, facebookBanner2Id, AdSize.BANNER_HEIGHT_50);
                        AdListener fbAdListener = new FacebookBannerListener(this, adLoading, adView);
                        fbAdView.loadAd(
                                fbAdView.buildLoadAdConfig()
                                        .withAdListener(fbAdListener)
                                        .build());
                    }
                }
            } else {
                advanceBannerPlatform(adView, adLoading);
            }
        } else {
            // Also covers an enabled network whose name is not spelled exactly "Admob" or
            // "Facebookaudiencenetwork".
            advanceBannerPlatform(adView, adLoading);
        }
    }

    /**
     * Admob uses the cached admobInterstitialAd, or loads one with the slot 2 id and shows it on arrival.
     * Audience Network uses the cached fbInterstitialAd, or a one-off slot 2 ad. Unknown or
     * disabled platforms advance the queue and release the caller once the queue is empty.
     */
    public final void showInterstitialOnPlatform(String adPlatform) {
        // A new dialog is built on every call, but it is shown only when dialogBeforeAdShow is 1
        // and a cached ad exists.
        progressDialog = new Dialog(activity);
        View progressView = LayoutInflater.from(activity).inflate(R.layout.ad_progress_dialog, null);
        progressDialog.setContentView(progressView);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        if (adPlatform.equals("Admob") && admobShowStatus == 1) {
            // With no cached ad, the slot 2 id is loaded and shown as soon as it arrives, with no
            // progress dialog. A failed slot 2 load does not advance the queue; it releases the
            // caller.
            if (admobInterstitialAd == null) {
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest request = new AdRequest(builder);
                com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, admobInterstitial2Id, request,
                        new AdHostRef() {

                            @Override
                            public void onAdLoaded(Object obj) {
                                com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = (com.google.android.gms.ads.interstitial.InterstitialAd) obj;
                                interstitialAd.show(activity);
                                // AdLifecycleCallback receives this AdHostRef, which gives it the
                                // manager.
                                interstitialAd.setFullScreenContentCallback(new AdLifecycleCallback(this));
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // The caller is released before the primary id is preloaded again
                                // for the next request.
                                invokePendingCallback();
                                admobInterstitialAd = null;
                                loadAdmobInterstitial(admobInterstitialId);
                            }

                        });


            } else {
                if (dialogBeforeAdShow == 1) {
                    progressDialog.show();
                    CircularProgressIndicator circularProgressIndicator = progressView.findViewById(R.id.circular_progress);
                    circularProgressIndicator.setProgress(0, 100);
                    // ProgressTimer drains the indicator over 2000 ms and shows
                    // admobInterstitialAd when it finishes.
                    new ProgressTimer(this, 2000, circularProgressIndicator).start();
                } else {
                    admobInterstitialAd.show(activity);
                    // Both handlers release the caller and null admobInterstitialAd so the null guard in
                    // loadAdmobInterstitial allows a new preload. They differ only in which id is
                    // reloaded.
                    admobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            invokePendingCallback();
                            admobInterstitialAd = null;
                            loadAdmobInterstitial(admobInterstitialId);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent() {
                            invokePendingCallback();
                            admobInterstitialAd = null;
                            loadAdmobInterstitial(admobInterstitial2Id);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
                }
            }
        } else if (adPlatform.equals("Facebookaudiencenetwork") && facebookShowStatus == 1) {
            // The cached ad is used only when isAdLoaded reports it ready; otherwise the one-off
            // slot 2 ad below is used.
            if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                if (dialogBeforeAdShow == 1) {
                    progressDialog.show();
                    CircularProgressIndicator circularProgressIndicator = progressView.findViewById(R.id.circular_progress);
                    circularProgressIndicator.setProgress(0, 100);
                    new CountDownTimer(2000, 100) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Remaining ms: (millisUntilFinished / 10) / 2 maps 2000 to 100 and
                            // 1000 to 50. The indicator drains over the countdown, and integer
                            // division gives 99 at 1995. The formula assumes a 2000 ms total.
                            circularProgressIndicator.setProgress((double) ((millisUntilFinished / 10) / 2), 100);
                        }

                        @Override
                        public void onFinish() {
                            progressDialog.dismiss();
                            fbInterstitialAd.show();
                        }
                    }.start();
                } else {
                    fbInterstitialAd.show();
                }
            } else {

                // A fresh slot 2 ad is shown the moment it loads. This path never advances the
                // queue: both a load error and a dismissal release the caller.
                final InterstitialAd interstitialAd = new InterstitialAd(activity, facebookInterstitial2Id);
                InterstitialAdListener listener = new AbstractAdListener() {

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        super.onInterstitialDismissed(ad);
                        // After dismissal, the cached fbInterstitialAd (when there is one) is
                        // reloaded for the next request.
                        if (fbInterstitialAd != null) {
                            fbInterstitialAd.loadAd();
                        }
                        invokePendingCallback();
                    }

                    @Override
                    public void onError(Ad ad, AdError error) {
                        super.onError(ad, error);
                        invokePendingCallback();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        super.onAdLoaded(ad);
                        interstitialAd.show();
                    }
                };
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(listener)
                                .build());

            }
        } else {
            // Disabled or unknown platform: drop it and try the next one. An empty queue releases
            // the caller, so displayInterstitial never leaves a caller waiting on this path.
            if (platformQueueInterstitial.size() != 0) {
                platformQueueInterstitial.remove(0);
                if (platformQueueInterstitial.size() != 0) {
                    showInterstitialOnPlatform(platformQueueInterstitial.get(0));
                } else {
                    invokePendingCallback();
                }
            } else {
                invokePendingCallback();
            }
        }
    }

    /**
     * Same fallback order as banners: the named network's preloaded ad, then the other network's,
     * then a one-off slot 2 load. NativeAdInflater fills nativeContainer with the chosen ad.
     */
    public final void showNativeOnPlatform(String platform, @Nullable ViewGroup nativeContainer,
                                           @Nullable TextView adLoading) {
        if (platform.equals("Admob") && admobShowStatus == 1) {
            if (!(admobNativeId.isEmpty()) && admobShowStatus != 0) {

                if (admobNativeLoaded == true) {
                    if (adLoading != null) {
                        adLoading.setVisibility(View.GONE);
                    }
                    new NativeAdInflater(activity).populateAdmobNative(admobNativeAd,
                            nativeContainer);
                    // The flag is cleared before the reload, because loadAdmobNativeAd returns
                    // early while it is true.
                    admobNativeLoaded = false;
                    loadAdmobNativeAd();
                } else if (fbNativeLoaded == true) {
                    if (adLoading != null) {
                        adLoading.setVisibility(View.GONE);
                    }
                    new NativeAdInflater(activity).populateFacebookNative(fbNativeAd, nativeContainer);
                    fbNativeLoaded = false;
                    loadFacebookNative();
                } else {
                    // AdmobNativeLoadedListener receives the manager, the loading text and the
                    // container, so the slot 2 ad can be placed when it arrives. With an empty
                    // slot 2 id, nothing is requested and the queue does not advance.
                    if (!(admobNative2Id.isEmpty())) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, admobNative2Id);
                        builder.forNativeAd(new AdmobNativeLoadedListener(this, adLoading, nativeContainer));
                        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
                        videoOptionsBuilder.startMuted = true;
                        VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder);
                        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
                        adOptionsBuilder.videoOptions = videoOptions;
                        builder.withNativeAdOptions(new NativeAdOptions(adOptionsBuilder));
                        com.google.android.gms.ads.AdListener adListener = new NoOpLoadCallback();
                        builder.withAdListener(adListener);
                        AdLoader adLoader = builder.build();
                        AdRequest.Builder requestBuilder = new AdRequest.Builder();
                        adLoader.loadAd(new AdRequest(requestBuilder));
                    }
                }
            } else {
                advanceNativePlatform(nativeContainer, adLoading);
            }
        } else if (platform.equals("Facebookaudiencenetwork") && facebookShowStatus == 1) {
            if (!(fbNativeId.isEmpty()) && facebookShowStatus != 0) {
                if (fbNativeLoaded == true) {
                    if (adLoading != null) {
                        adLoading.setVisibility(View.GONE);
                    }
                    new NativeAdInflater(activity).populateFacebookNative(fbNativeAd, nativeContainer);
                    fbNativeLoaded = false;
                    loadFacebookNative();
                } else if (admobNativeLoaded == true) {
                    if (adLoading != null) {
                        adLoading.setVisibility(View.GONE);
                    }
                    new NativeAdInflater(activity).populateAdmobNative(admobNativeAd,
                            nativeContainer);
                    admobNativeLoaded = false;
                    loadAdmobNativeAd();
                } else {
                    if (!(facebookNative2Id.isEmpty())) {
                        // The new ad object is passed into its own listener, so the listener
                        // renders exactly the ad that loaded.
                        NativeAd fbNativeAd2 = new NativeAd(activity, facebookNative2Id);
                        NativeAdListener adListener = new NativeAdLoadedListener(this, fbNativeAd2, adLoading,
                                nativeContainer);
                        fbNativeAd2.loadAd(
                                fbNativeAd2.buildLoadAdConfig()
                                        .withAdListener(adListener)
                                        .build());

                    }
                }
            } else {
                advanceNativePlatform(nativeContainer, adLoading);
            }
        } else {
            advanceNativePlatform(nativeContainer, adLoading);
        }
    }

    /**
     * Unlike banners and natives, neither branch falls back to the other network's preloaded ad.
     * Only the named network's cached ad or its slot 2 id is tried.
     */
    public final void showNativeBannerOnPlatform(String platform,
                                                 @Nullable ViewGroup nativeContainer,
                                                 @Nullable TextView adLoading) {
        if (platform.equals("Admob") && admobShowStatus == 1) {
            if (!(admobNativeBannerId.isEmpty()) && admobShowStatus != 0) {

                // admobNativeBannerAd is not cleared after use, so the same ad is rendered again
                // on later calls until a reload replaces it. The Admob branch also leaves
                // adLoading visible.
                if (admobNativeBannerAd != null) {

                    new NativeAdInflater(activity).populateAdmobBanner(admobNativeBannerAd,
                            nativeContainer);
                    admobNativeBannerLoaded = false;
                    loadAdmobNativeBannerAd(activity);
                } else {
                    if (!(admobNativeBanner2Id.isEmpty())) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, admobNativeBanner2Id);

                        builder.forNativeAd(new AdmobNativeBannerLoadedListener(this, nativeContainer));
                        builder.withAdListener(new NoOpFailureCallback());
                        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
                        builder.withNativeAdOptions(new NativeAdOptions(adOptionsBuilder));
                        AdLoader adLoader = builder.build();
                        AdRequest.Builder requestBuilder = new AdRequest.Builder();
                        adLoader.loadAd(new AdRequest(requestBuilder));

                    }
                }
            } else {
                advanceNativeBannerPlatform(nativeContainer, adLoading);
            }
        } else if (platform.equals("Facebookaudiencenetwork") && facebookShowStatus == 1) {
            if (!(fbNativeBannerId.isEmpty()) && facebookShowStatus != 0) {
                if (fbNativeBannerLoaded == true) {
                    if (adLoading != null) {
                        adLoading.setVisibility(View.GONE);
                    }
                    // nativeContainer is used directly here, so this branch needs a non-null
                    // container despite the annotation.
                    nativeContainer.removeAllViews();
                    nativeContainer.setVisibility(View.VISIBLE);
                    new NativeAdInflater(activity).populateFacebookBanner(fbNativeBannerAd,
                            nativeContainer);
                    fbNativeBannerLoaded = false;
                    loadFacebookNativeBanner();
                } else {
                    if (!(facebookNativeBanner2Id.isEmpty())) {
                        NativeBannerAd fbNativeBannerAd2 = new NativeBannerAd(activity, facebookNativeBanner2Id);
                        // NativeBannerAdListener receives the new ad along with the container and
                        // the loading text, so it can render that exact ad.
                        NativeAdListener adListener = new NativeBannerAdListener(this, nativeContainer, adLoading,
                                fbNativeBannerAd2);
                        fbNativeBannerAd2.loadAd(
                                fbNativeBannerAd2.buildLoadAdConfig()
                                        .withAdListener(adListener)
                                        .build());

                    }
                }
            } else {
                advanceNativeBannerPlatform(nativeContainer, adLoading);
            }
        } else {
            advanceNativeBannerPlatform(nativeContainer, adLoading);
        }
    }

    /**
     * The ids passed in replace the instance banner ids before anything else runs. They are stored
     * even when the device is offline or ads are switched off.
     */
    public final void displayBanner(@NonNull ViewGroup adView, @Nullable TextView adLoading,
                                    String admobAdId, String fbAdId) {
        admobBannerId = admobAdId;
        fbBannerId = fbAdId;

        // Any non-zero twistStatus hides the container, but the banner request below still goes
        // ahead.
        if (twistStatus == 0) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }

        ConnectivityManager connectivityManager = (ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Only this display method checks connectivity. With no active connected network it
        // returns before the counter moves.
        boolean internetConnected = (networkInfo != null && networkInfo.isConnected());

        if (!internetConnected) {
            return;
        }

        if (prefs.getInt("app_adShowStatus", 1) == 0) {
            return;
        }
        bannerRequestCount = bannerRequestCount + 1;
        int howShowAd = prefs.getInt("app_howShowAd", 0);
        String adPlatformSequence = prefs.getString("app_adPlatformSequence", "");
        String alternateAdShow = prefs.getString("app_alernateAdShow", "");
        String[] platforms;
        // The network switches are re-read from prefs with a default of 0. If applyRemoteConfig
        // never persisted them, both networks count as off and every queued platform advances
        // until the queue is empty.
        admobShowStatus = prefs.getInt("admob_AdStatus", 0);
        facebookShowStatus = prefs.getInt("facebook_AdStatus", 0);

        // The queue is rebuilt on every call, which discards any walk still in progress for an
        // earlier banner or native banner.
        platformQueueBanner = new ArrayList<>();
        if (howShowAd == 0 && !(adPlatformSequence.isEmpty())) {
            platforms = adPlatformSequence.split(",");
            for (int i = 0; i < platforms.length; i++) {
                platformQueueBanner.add(platforms[i]);
            }
        } else if (howShowAd == 1 && !(alternateAdShow.isEmpty())) {
            int lastIndex = 10;
            String[] alternatePlatforms = alternateAdShow.split(",");
            // Picks alternatePlatforms[count % length] by testing each i from 0 to 10. For
            // example, a count of 3 with "Admob,Facebookaudiencenetwork" gives 3 % 2 = 1, so
            // Facebookaudiencenetwork goes first. With more than 11 entries, a remainder above 10
            // matches no i and the queue stays empty.
            for (int i = 0; i <= lastIndex; i++) {
                if ((bannerRequestCount % alternatePlatforms.length) == i) {
                    platformQueueBanner.add(alternatePlatforms[i]);
                }
            }

            String[] normalPlatforms = adPlatformSequence.split(",");
            // Appends every sequence entry that is not exactly equal to the head. The head
            // [Facebookaudiencenetwork] with sequence "Admob,Facebookaudiencenetwork" becomes
            // [Facebookaudiencenetwork, Admob]. An empty sequence splits to one empty name, which
            // is queued and later skipped as unknown.
            for (int i = 0; i < normalPlatforms.length; i++) {
                if (platformQueueBanner.size() != 0) {
                    if (!(platformQueueBanner.get(0).equals(normalPlatforms[i]))) {
                        platformQueueBanner.add(normalPlatforms[i]);
                    }
                }
            }


        }
        // An empty queue shows nothing, for example when howShowAd is neither 0 nor 1 or the
        // chosen list is empty.
        if (platformQueueBanner.size() != 0) {
            showBannerOnPlatform(platformQueueBanner.get(0), adView, adLoading);
        }
    }

    public final void displayNativeBanner(@NonNull ViewGroup adView, @Nullable TextView adLoading,
                                          String admobAdId, String fbAdId) {
        if (twistStatus == 0) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }

        admobNativeBannerId = admobAdId;
        fbNativeBannerId = fbAdId;

        if (prefs.getInt("app_adShowStatus", 1) == 0) {
            return;
        }
        // This shares bannerRequestCount with displayBanner, so the two methods together step
        // through the alternate list.
        bannerRequestCount = bannerRequestCount + 1;
        int howShowAd = prefs.getInt("app_howShowAd", 0);
        String adPlatformSequence = prefs.getString("app_adPlatformSequence", "");
        String alternateAdShow = prefs.getString("app_alernateAdShow", "");
        String[] platforms;
        admobShowStatus = prefs.getInt("admob_AdStatus", 0);
        facebookShowStatus = prefs.getInt("facebook_AdStatus", 0);

        platformQueueBanner = new ArrayList<>();
        if (howShowAd == 0 && !(adPlatformSequence.isEmpty())) {
            platforms = adPlatformSequence.split(",");
            for (int i = 0; i < platforms.length; i++) {
                platformQueueBanner.add(platforms[i]);
            }
        } else if (howShowAd == 1 && !(alternateAdShow.isEmpty())) {
            int lastIndex = 10;
            String[] alternatePlatforms = alternateAdShow.split(",");
            for (int i = 0; i <= lastIndex; i++) {
                if ((bannerRequestCount % alternatePlatforms.length) == i) {
                    platformQueueBanner.add(alternatePlatforms[i]);
                }
            }

            String[] normalPlatforms = adPlatformSequence.split(",");
            for (int i = 0; i < normalPlatforms.length; i++) {
                if (platformQueueBanner.size() != 0) {
                    if (!(platformQueueBanner.get(0).equals(normalPlatforms[i]))) {
                        platformQueueBanner.add(normalPlatforms[i]);
                    }
                }
            }


        } else {
            // When neither mode applies, it returns here, before the Unity scan.
            return;
        }

        // Each index visited that holds Unity, in any case, is removed; the index still advances
        // after a removal. The show methods have no branch for that name.
        for (int i = 0; i < platformQueueBanner.size(); i++) {
            if (platformQueueBanner.get(i).equalsIgnoreCase("Unity")) {
                platformQueueBanner.remove(i);
            }
        }
        if (platformQueueBanner.size() != 0) {
            showNativeBannerOnPlatform(platformQueueBanner.get(0), adView, adLoading);
        }
    }

    public final void displayNative(@NonNull ViewGroup adView, @Nullable TextView adLoading,
                                    String admobAdId, String fbAdId) {
        if (twistStatus == 0) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
        admobNativeId = admobAdId;
        fbNativeId = fbAdId;

        if (prefs.getInt("app_adShowStatus", 1) == 0) {
            return;
        }
        // The native counter is separate from the banner counter, so natives rotate independently.
        nativeRequestCount = nativeRequestCount + 1;
        int howShowAd = prefs.getInt("app_howShowAd", 0);
        String adPlatformSequence = prefs.getString("app_adPlatformSequence", "");
        String alternateAdShow = prefs.getString("app_alernateAdShow", "");
        String[] platforms;
        admobShowStatus = prefs.getInt("admob_AdStatus", 0);
        facebookShowStatus = prefs.getInt("facebook_AdStatus", 0);

        platformQueueNative = new ArrayList<>();
        if (howShowAd == 0 && !(adPlatformSequence.isEmpty())) {
            platforms = adPlatformSequence.split(",");
            for (int i = 0; i < platforms.length; i++) {
                platformQueueNative.add(platforms[i]);
            }
        } else if (howShowAd == 1 && !(alternateAdShow.isEmpty())) {
            int lastIndex = 10;
            String[] alternatePlatforms = alternateAdShow.split(",");
            for (int i = 0; i <= lastIndex; i++) {
                if ((nativeRequestCount % alternatePlatforms.length) == i) {
                    platformQueueNative.add(alternatePlatforms[i]);
                }
            }

            String[] normalPlatforms = adPlatformSequence.split(",");
            for (int i = 0; i < normalPlatforms.length; i++) {
                if (platformQueueNative.size() != 0) {
                    if (!(platformQueueNative.get(0).equals(normalPlatforms[i]))) {
                        platformQueueNative.add(normalPlatforms[i]);
                    }
                }
            }


        }

        // Same Unity scan as for native banners. When no mode applies, the queue is already empty
        // and the scan and show do nothing.
        for (int i = 0; i < platformQueueNative.size(); i++) {
            if (platformQueueNative.get(i).equalsIgnoreCase("Unity")) {
                platformQueueNative.remove(i);
            }
        }
        if (platformQueueNative.size() != 0) {
            showNativeOnPlatform(platformQueueNative.get(0), adView, adLoading);
        }
    }

    public final void displayInterstitial(final AdCallback callback, int callsPerCount,
                                          String admobAdId,
                                          String fbAdId) {
        admobInterstitialId = admobAdId;
        fbInterstitialId = fbAdId;
        // A callback that is still waiting from an earlier call is replaced here without being
        // called.
        pendingCallback = callback;

        interstitialRequestCount = interstitialRequestCount + 1;
        if (prefs.getInt("app_adShowStatus", 1) == 0) {
            if (pendingCallback != null) {
                pendingCallback.onComplete();
                pendingCallback = null;
            }
            return;
        }

        // Frequency gate: with callsPerCount 3, counts 0, 3 and 6 proceed to an ad, while 1, 2, 4
        // and 5 release the caller at once. A value of 0 turns the gate off. The first call has
        // count 0, so it always proceeds.
        if (callsPerCount != 0) {
            if ((interstitialRequestCount % callsPerCount) != 0) {
                if (pendingCallback != null) {
                    pendingCallback.onComplete();
                    pendingCallback = null;
                }
                return;
            }
        }

        // Only calls that pass the gate move the rotation, so skipped calls do not change which
        // platform leads.
        interstitialAltCount = interstitialAltCount + 1;
        int howShowAd = prefs.getInt("app_howShowAd", 0);
        String adPlatformSequence = prefs.getString("app_adPlatformSequence", "");
        String alternateAdShow = prefs.getString("app_alernateAdShow", "");
        String[] platforms;
        admobShowStatus = prefs.getInt("admob_AdStatus", 0);
        facebookShowStatus = prefs.getInt("facebook_AdStatus", 0);

        platformQueueInterstitial = new ArrayList<>();
        if (howShowAd == 0 && !(adPlatformSequence.isEmpty())) {
            platforms = adPlatformSequence.split(",");
            for (int i = 0; i < platforms.length; i++) {
                platformQueueInterstitial.add(platforms[i]);
            }
        } else if (howShowAd == 1 && !(alternateAdShow.isEmpty())) {
            int lastIndex = 10;
            String[] alternatePlatforms = alternateAdShow.split(",");
            for (int i = 0; i <= lastIndex; i++) {
                if ((interstitialAltCount % alternatePlatforms.length) == i) {
                    platformQueueInterstitial.add(alternatePlatforms[i]);
                }
            }

            String[] normalPlatforms = adPlatformSequence.split(",");
            for (int i = 0; i < normalPlatforms.length; i++) {
                if (platformQueueInterstitial.size() != 0) {
                    if (!(platformQueueInterstitial.get(0).equals(normalPlatforms[i]))) {
                        platformQueueInterstitial.add(normalPlatforms[i]);
                    }
                }
            }


        } else {
            // No usable mode: the caller is released here, and because the queue is empty nothing
            // is shown below.
            if (pendingCallback != null) {
                pendingCallback.onComplete();
                pendingCallback = null;
            }
        }

        if (platformQueueInterstitial.size() != 0) {
            // From here the caller is released by an ad's dismissal or failure callback, or by the
            // queue running out.
            showInterstitialOnPlatform(platformQueueInterstitial.get(0));
        }
    }

    /**
     * onComplete tells a display caller it may continue. Each caller is released at most once,
     * through pendingCallback.
     */
    public static interface AdCallback {

        void onComplete();

    }

    /** An ad load callback that knows this manager. */
    public abstract class AdHostRef extends AdLoadCallback {
        /**
         * Filled in when the callback is built, so a callback created inside
         * showInterstitialOnPlatform reaches the manager that started the load.
         */
        public final AdManager adManager = AdManager.this;
    }


}
