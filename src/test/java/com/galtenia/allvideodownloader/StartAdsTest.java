/*
 * Checks the start flow of VK_SplashScreenActivity and the AdManager ad layer under Robolectric.
 * Start tests write a remote config JSON to a temp file, point the system property
 * remoteconfig.file at it, launch the splash, advance the main looper clock and check which
 * activity was started or which dialog is showing. AdManager holds its flags and ids in static
 * fields, so setUp resets them and clears the property before every test, and tearDown clears the
 * property again. The ad tests call AdManager directly in a fixed order: getInstance,
 * applyRemoteConfig, initAds, a short idle so loads complete, then the display methods.
 */
package com.galtenia.allvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galtenia.allvideodownloader.VKActivity.VK_DashBoardActivity;
import com.galtenia.allvideodownloader.VKSuggestedActivity.VK_PrivacyPolicyActivity;
import com.galtenia.allvideodownloader.VKSuggestedActivity.VK_SplashScreenActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import app.ads.AdManager;

/** The start (splash, remote config, routing) and the ad layer on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class StartAdsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // With the property cleared, the app runs without a config file unless a test writes one,
        // which startWithoutConfigReachesDashboard depends on.
        System.clearProperty("remoteconfig.file");
        // AdManager keeps its state in statics, which outlive one test's application.
        AdManager.instance = null;
        AdManager.pendingCallback = null;
        // Every counter and status returns to 0 so one test's routing or ad flags cannot steer the
        // next.
        AdManager.screenShow = 0;
        AdManager.splashAdStatus = 0;
        AdManager.admobShowStatus = 0;
        AdManager.facebookShowStatus = 0;
        AdManager.redirectOtherAppStatus = 0;
        AdManager.updateDialogStatus = 0;
        AdManager.dialogBeforeAdShow = 0;
    }

    @After
    public void tearDown() {
        // Cleared again so the path of a deleted temp file does not stay in the JVM for later test
        // classes.
        System.clearProperty("remoteconfig.file");
    }

    /** The remote config as the app reads it, with the given top-level values on a plain base. */
    private JSONObject config(Object... keyValues) throws Exception {
        // Both placements have a show status of 1 and one id per slot; the ids are plain labels
        // that come back as visible text, as the native ad test's headline check shows.
        JSONObject admob = new JSONObject().put("ad_showAdStatus", 1).put("AppOpen1", "admob-open-1")
                .put("Interstitial1", "admob-inter-1").put("Interstitial2", "admob-inter-2")
                .put("Native1", "admob-native-1").put("Banner1", "admob-banner-1")
                .put("NativeBanner1", "admob-nb-1");
        JSONObject facebook = new JSONObject().put("ad_showAdStatus", 1).put("Interstitial1", "fb-inter-1")
                .put("Native1", "fb-native-1").put("Banner1", "fb-banner-1").put("NativeBanner1", "fb-nb-1");
        JSONObject json = new JSONObject().put("status", 200).put("app_needInternet", "0")
                .put("app_adShowStatus", 1).put("app_howShowAd", 0)
                .put("app_adPlatformSequence", "Admob,Facebookaudiencenetwork")
                .put("app_privacyPolicyLink", "https://policy.example/privacy")
                .put("PLACEMENT", new JSONObject().put("Admob", admob).put("Facebookaudiencenetwork", facebook));
        // keyValues alternate key and value, and later puts replace base keys;
        // config("app_screenShow", 1) adds one key. An odd count throws
        // ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
        for (int i = 0; i < keyValues.length; i += 2) {
            json.put((String) keyValues[i], keyValues[i + 1]);
        }
        return json;
    }

    private void writeConfig(JSONObject config) throws Exception {
        File file = File.createTempFile("remote-config", ".json");
        file.deleteOnExit();
        // The config is stored as a JSON string under "videodownloader", text inside the outer
        // object rather than a nested object.
        Files.write(file.toPath(), new JSONObject().put("videodownloader", config.toString()).toString()
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", file.getPath());
    }

    private void idle(int seconds) {
        // Advances the looper clock in 250 ms steps, four per second, so delayed runnables fire in
        // their order; idle(3) covers 3 seconds.
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /** Launches the splash and lets it run; returns the next screen it started (or null). */
    private Intent launch(ActivityController<VK_SplashScreenActivity> splash) {
        // setup() takes the splash through create, start and resume; the 3 seconds that follow let
        // its timers finish. getNextStartedActivity removes the intent it returns, so each call
        // sees a newer start.
        splash.setup();
        idle(3);
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    private static String component(Intent intent) {
        // Fails with a clear message when no screen was started, instead of a NullPointerException
        // on getComponent.
        assertNotNull("no screen started", intent);
        return intent.getComponent().getClassName();
    }

    @Test
    public void startWithoutConfigReachesDashboard() {
        ActivityController<VK_SplashScreenActivity> splash = Robolectric.buildActivity(VK_SplashScreenActivity.class);
        assertEquals(VK_DashBoardActivity.class.getName(), component(launch(splash)));
        // The splash must close itself after handing over to the dashboard.
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void developerOptionsOnOnlyShowDialog() {
        // Turning developer options on must stop the flow at a dialog: nothing is started and the
        // splash stays open.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        ActivityController<VK_SplashScreenActivity> splash = Robolectric.buildActivity(VK_SplashScreenActivity.class);
        assertNull(launch(splash));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(splash.get().isFinishing());
    }

    @Test
    public void screenShowRoutesToPrivacyPolicyOrDashboard() throws Exception {
        writeConfig(config("app_screenShow", 1));
        // Each launch uses a new splash activity, so any difference between launches under one
        // config comes from state kept outside the activity.
        assertEquals(VK_PrivacyPolicyActivity.class.getName(),
                component(launch(Robolectric.buildActivity(VK_SplashScreenActivity.class))));
        assertEquals(VK_PrivacyPolicyActivity.class.getName(),
                component(launch(Robolectric.buildActivity(VK_SplashScreenActivity.class))));

        // 2: the policy on the first launch only.
        writeConfig(config("app_screenShow", 2));
        assertEquals(VK_PrivacyPolicyActivity.class.getName(),
                component(launch(Robolectric.buildActivity(VK_SplashScreenActivity.class))));
        assertEquals(VK_DashBoardActivity.class.getName(),
                component(launch(Robolectric.buildActivity(VK_SplashScreenActivity.class))));

        // 3: policy and dashboard by turns.
        writeConfig(config("app_screenShow", 3));
        assertEquals(VK_PrivacyPolicyActivity.class.getName(),
                component(launch(Robolectric.buildActivity(VK_SplashScreenActivity.class))));
        assertEquals(VK_DashBoardActivity.class.getName(),
                component(launch(Robolectric.buildActivity(VK_SplashScreenActivity.class))));
        assertEquals(VK_PrivacyPolicyActivity.class.getName(),
                component(launch(Robolectric.buildActivity(VK_SplashScreenActivity.class))));
    }

    @Test
    public void privacyPolicyShowsLinkAndGoesOnToDashboard() throws Exception {
        // The link is set on AdManager directly; no config file is read here.
        AdManager.privacyPolicyLink = "https://policy.example/privacy";
        Activity policy = Robolectric.buildActivity(VK_PrivacyPolicyActivity.class).setup().get();
        assertEquals("https://policy.example/privacy",
                shadowOf((android.webkit.WebView) policy.findViewById(R.id.policyWebView)).getLastLoadedUrl());
        policy.findViewById(R.id.txtAccept).performClick();
        // Opened after the splash, Accept goes on to the dashboard and closes the policy screen.
        assertEquals(VK_DashBoardActivity.class.getName(), component(shadowOf(policy).getNextStartedActivity()));
        assertTrue(policy.isFinishing());

        // From the settings: the page and title it is given; the button only closes it.
        Intent fromSettings = new Intent(app, VK_PrivacyPolicyActivity.class)
                .putExtra("URL", "https://policy.example/other").putExtra("Title", "Privacy Policy");
        policy = Robolectric.buildActivity(VK_PrivacyPolicyActivity.class, fromSettings).setup().get();
        assertEquals("https://policy.example/other",
                shadowOf((android.webkit.WebView) policy.findViewById(R.id.policyWebView)).getLastLoadedUrl());
        policy.findViewById(R.id.txtAccept).performClick();
        // Opened with URL and Title extras, Accept starts nothing and only finishes the screen.
        assertNull(shadowOf(policy).getNextStartedActivity());
        assertTrue(policy.isFinishing());
    }

    @Test
    public void listedVersionShowsUpdateDialog() throws Exception {
        // The list "1,<this build's versionCode>" always contains the running version, so the
        // update dialog must appear.
        int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        writeConfig(config("app_updateAppDialogStatus", 1, "app_versionCode", "1," + versionCode));
        assertNull(launch(Robolectric.buildActivity(VK_SplashScreenActivity.class)));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update available", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        dialog.findViewById(R.id.txtUpdate).performClick();
        // The store intent is looked up on the application's shadow, not on the splash's.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());

        // A version not in the list goes on.
        writeConfig(config("app_updateAppDialogStatus", 1, "app_versionCode", "1,2"));
        // This holds only while the app's versionCode is neither 1 nor 2.
        assertEquals(VK_DashBoardActivity.class.getName(),
                component(launch(Robolectric.buildActivity(VK_SplashScreenActivity.class))));
    }

    @Test
    public void redirectShowsNewAppDialog() throws Exception {
        String link = "https://play.google.com/store/apps/details?id=com.example.newapp";
        writeConfig(config("app_redirectOtherAppStatus", 1, "app_newPackageName", link));
        ActivityController<VK_SplashScreenActivity> controller = Robolectric.buildActivity(VK_SplashScreenActivity.class);
        // With redirect on, the splash starts no screen of its own and waits on the dialog.
        assertNull(launch(controller));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView install = dialog.findViewById(R.id.txtUpdate);
        assertEquals("Install Now", install.getText().toString());
        install.performClick();
        // Install Now opens the configured link, closes the dialog and finishes the splash.
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(link, open.getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void splashAdIsShownThenDashboard() throws Exception {
        writeConfig(config("app_splashAd", 1));
        ActivityController<VK_SplashScreenActivity> splash = Robolectric.buildActivity(VK_SplashScreenActivity.class);
        assertEquals(VK_DashBoardActivity.class.getName(), component(launch(splash)));
        // After the splash ad flow, the app-open manager holds a loaded ad.
        assertNotNull(com.galtenia.allvideodownloader.Utils.MyApplication.appOpenManager.appOpenAd);
    }

    @Test
    public void offlineWithInternetNeededWaitsForRetry() {
        // need_internet in the ad_pref preferences turns on the online check for this launch.
        app.getSharedPreferences("ad_pref", Context.MODE_PRIVATE).edit().putBoolean("need_internet", true).commit();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later; a null active network makes the device look
        // offline.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        ActivityController<VK_SplashScreenActivity> controller = Robolectric.buildActivity(VK_SplashScreenActivity.class);
        // The activity is taken before launch because the retry checks below need its shadow after
        // the dialog appears.
        VK_SplashScreenActivity splash = controller.get();
        assertNull(launch(controller));
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());

        // Still offline: Retry opens the system settings.
        View retryButton = retry.findViewById(R.id.retry_buttton);
        retryButton.performClick();
        assertEquals("android.settings.SETTINGS", shadowOf(splash).getNextStartedActivity().getAction());

        // Network back: the poll notices, and Retry leads on.
        shadowOf(cm).setActiveNetworkInfo(online);
        // Two seconds of looper time let the periodic check see the network again before Retry is
        // pressed.
        idle(2);
        retryButton.performClick();
        idle(2);
        assertFalse(retry.isShowing());
        // Once online, Retry closes the dialog and the flow continues to the dashboard.
        assertEquals(VK_DashBoardActivity.class.getName(), component(shadowOf(splash).getNextStartedActivity()));
    }

    @Test
    public void interstitialRunsActionAfterAdOrFailure() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager manager = AdManager.getInstance(activity);
        // The plain base config with a no-op callback; initAds needs the ids this sets, so it
        // comes after.
        AdManager.applyRemoteConfig(config().toString(), new NoOpCallback(), 0);
        manager.initAds();
        idle(1);
        // One second of looper time is enough for the Admob interstitial to be loaded and cached.
        assertNotNull(manager.admobInterstitialAd);

        // A one-element array lets the lambda count runs, since a captured local must be
        // effectively final.
        final int[] runs = {0};
        manager.displayInterstitial(() -> runs[0]++, 0, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
        // The action does not run synchronously; it runs only after the ad is handled on the
        // looper.
        assertEquals(0, runs[0]);
        idle(1);
        assertEquals(1, runs[0]);

        // No cached Admob ad and an empty slot-2 id: the load fails and the action still runs.
        manager.admobInterstitialAd = null;
        // An empty slot-2 id makes that load fail, and the test expects the action to run anyway.
        AdManager.admobInterstitial2Id = "";
        manager.displayInterstitial(() -> runs[0]++, 0, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
        idle(1);
        assertEquals(2, runs[0]);

        // Facebook first: its cached ad is shown, then the action runs.
        app.getSharedPreferences(app.getPackageName(), 0).edit()
                .putString("app_adPlatformSequence", "Facebookaudiencenetwork,Admob").commit();
        manager.displayInterstitial(() -> runs[0]++, 0, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
        idle(1);
        assertEquals(3, runs[0]);

        // With the countdown dialog first: the ad follows the 2-second countdown, then the action.
        AdManager.dialogBeforeAdShow = 1;
        manager.displayInterstitial(() -> runs[0]++, 0, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
        // With dialogBeforeAdShow at 1, a progress dialog shows first and the ad waits for it.
        assertTrue(manager.progressDialog.isShowing());
        // Three seconds cover the 2-second countdown plus the ad's own callbacks.
        idle(3);
        assertFalse(manager.progressDialog.isShowing());
        assertEquals(4, runs[0]);
    }

    @Test
    public void nativeAndBannerFillViewsFromTheAd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager manager = AdManager.getInstance(activity);
        AdManager.applyRemoteConfig(config().toString(), new NoOpCallback(), 0);
        manager.initAds();
        idle(1);

        FrameLayout nativeBox = new FrameLayout(activity);
        TextView nativeLabel = new TextView(activity);
        // A filled native ad hides its label view and shows the Admob id as its headline.
        manager.displayNative(nativeBox, nativeLabel, AdManager.admobNative1Id, AdManager.facebookNative1Id);
        assertEquals(View.GONE, nativeLabel.getVisibility());
        assertEquals("admob-native-1",
                ((TextView) nativeBox.findViewById(R.id.ad_headline)).getText().toString());

        FrameLayout bannerBox = new FrameLayout(activity);
        TextView bannerLabel = new TextView(activity);
        manager.displayBanner(bannerBox, bannerLabel, AdManager.admobBanner1Id, AdManager.facebookBanner1Id);
        assertEquals(View.GONE, bannerLabel.getVisibility());
        // The banner adds exactly one child view to its box.
        assertEquals(1, bannerBox.getChildCount());

        FrameLayout fbBox = new FrameLayout(activity);
        // With only Facebook in the order, the native banner must come from the Facebook
        // placement, so the Facebook id shows as the title.
        app.getSharedPreferences(app.getPackageName(), 0).edit()
                .putString("app_adPlatformSequence", "Facebookaudiencenetwork").commit();
        manager.displayNativeBanner(fbBox, new TextView(activity), AdManager.admobNativeBanner1Id,
                AdManager.facebookNativeBanner1Id);
        assertEquals("fb-nb-1", ((TextView) fbBox.findViewById(R.id.native_ad_title)).getText().toString());
    }

    /**
     * Ignores all four callbacks so applyRemoteConfig can run without any screen to report to.
     */
    private static final class NoOpCallback implements app.ads.ConfigCallback {
        @Override
        public void onError(String error) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onMessage(String message) {
        }
    }
}
