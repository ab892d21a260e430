/*
 * Drives real activities through Robolectric's lifecycle, clicks their views, and reads which
 * screen was launched from the shadow activity's queue of started intents. Every test begins from
 * the AdManager flags and static state reset in @Before. Clicks that need storage access either
 * get the permissions granted up front on the shadow application, or go through the
 * all-files-access result path. Only the interstitial test writes ad preferences, and it does so
 * after the dashboard is already running.
 */
package com.galtenia.allvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKActivity.VK_AllVideoDownloaderActivity;
import com.galtenia.allvideodownloader.VKActivity.VK_DashBoardActivity;
import com.galtenia.allvideodownloader.VKActivity.VK_MyDownloadActivity;
import com.galtenia.allvideodownloader.VKActivity.VK_PremiumToolsActivity;
import com.galtenia.allvideodownloader.VKActivity.VK_SettingActivity;
import com.galtenia.allvideodownloader.VKBusiness.VK_BusinessStatusActivity;
import com.galtenia.allvideodownloader.VKFacebook.Activity.VK_FbVideoDownloadActivity;
import com.galtenia.allvideodownloader.VKInstaDP.VK_DPDownloaderMainActivity;
import com.galtenia.allvideodownloader.VKInstagram.VK_ActivityInstaStories;
import com.galtenia.allvideodownloader.VKInstagram.VK_InstaDashboardActivity;
import com.galtenia.allvideodownloader.VKSuggestedActivity.VK_PrivacyPolicyActivity;
import com.galtenia.allvideodownloader.VKTwitter.VK_TwitterActivity;
import com.galtenia.allvideodownloader.VKWhatsapp.VK_WhatsStatusSaverActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Dashboard, downloader hub, premium tools, settings and exit dialog, each started and clicked
 * the way the app does it.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * The two legacy storage permissions; granting them lets dashboard clicks open screens
     * directly, while without them a click first asks for access.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * The Robolectric application of the current test, used for grants, preferences, the package
     * manager and the cache dir.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void configAsRemote() {
        // screenShow 0 makes dashboard back ask first, while 1 finishes at once; the platform
        // flags at 1 keep their rows shown, as the tests that set 0 show by hiding them.
        AdManager.screenShow = 0;
        AdManager.premiumShow = 1;
        AdManager.instaShow = 1;
        AdManager.fbShow = 1;
        AdManager.twitterShow = 1;
        AdManager.whatsShow = 1;
        // AdManager keeps its state in statics, which outlive one test's application.
        AdManager.instance = null;
        // Clearing the pending callback keeps an earlier test's ad completion from launching
        // screens in this one.
        AdManager.pendingCallback = null;
        // Reset as well, so interstitial counting restarts in every test.
        AdManager.interstitialRequestCount = -1;
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so views exist and listeners are
     * set before any click.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Idling the main looper runs posted work, such as ad callbacks, before the started intent is
     * read.
     */
    private static String clickAndGetOpened(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return opened(activity);
    }

    private static String opened(Activity activity) {
        // Each call consumes one queued intent, so consecutive clicks are checked in order; with
        // nothing queued, getComponent throws on the null result.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void dashboardButtonsOpenTheirScreensWithStoragePermission() {
        // Granted before start, so each button opens its screen without a permission round trip.
        shadowOf(app).grantPermissions(STORAGE);
        VK_DashBoardActivity dashboard = start(VK_DashBoardActivity.class);

        // Downloader, My downloads, premium and settings are clicked once each, and each intent is
        // consumed before the next click.
        assertEquals(VK_AllVideoDownloaderActivity.class.getName(), clickAndGetOpened(dashboard, R.id.lvDownloader));
        assertEquals(VK_MyDownloadActivity.class.getName(), clickAndGetOpened(dashboard, R.id.lvDownloadedVideos));
        assertEquals(VK_PremiumToolsActivity.class.getName(), clickAndGetOpened(dashboard, R.id.lvPremium));
        assertEquals(VK_SettingActivity.class.getName(), clickAndGetOpened(dashboard, R.id.btnSettings));
    }

    @Test
    public void premiumOpensOnEveryTapWhileInterstitialsShow() {
        shadowOf(app).grantPermissions(STORAGE);
        VK_DashBoardActivity dashboard = start(VK_DashBoardActivity.class);
        // Interstitials on, as the remote config sets them: each ad is shown, then dismissed later.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putInt("app_adShowStatus", 1).putInt("admob_AdStatus", 1)
                .putInt("app_howShowAd", 0).putString("app_adPlatformSequence", "Admob").commit();
        // Written after startup, like the preferences above, so only the taps below run with them.
        AdManager.admobInterstitial2Id = "admob-inter-2";
        // Two taps show that a second tap still opens the screen once the first ad cycle has run.
        for (int tap = 0; tap < 2; tap++) {
            dashboard.findViewById(R.id.lvPremium).performClick();
            // One second of looper time lets delayed ad work run before the started intent is
            // read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(VK_PremiumToolsActivity.class.getName(), opened(dashboard));
        }
    }

    @Test
    public void premiumRowFollowsConfigFlag() {
        AdManager.premiumShow = 0;
        // premiumShow is set to 0 before the dashboard starts, so the new dashboard builds with
        // the premium row hidden.
        assertEquals(View.GONE, start(VK_DashBoardActivity.class).findViewById(R.id.lvPremium).getVisibility());
    }

    @Test
    public void withoutPermissionTheResultOpensTheScreenAskedFor() {
        // Adds an external storage dir for this test; no permissions are granted, so clicks must
        // ask.
        ShadowEnvironment.addExternalDir("external");
        VK_DashBoardActivity dashboard = start(VK_DashBoardActivity.class);
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);

        dashboard.findViewById(R.id.lvPremium).performClick();
        // The one click is queued both as a started activity and as a for-result request, so both
        // reads here succeed.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(dashboard).getNextStartedActivity().getAction());
        ShadowActivity.IntentForResult asked = shadowOf(dashboard).getNextStartedActivityForResult();
        // 1003 is the code the premium button asks under; the result must carry it back so the
        // dashboard knows which screen to open.
        assertEquals(1003, asked.requestCode);

        // All-files access refused: a toast, nothing opens.
        shadowOf(appOps).setMode("android:manage_external_storage", app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        // Delivering the result replays the dashboard's onActivityResult with request code 1003
        // while the op is refused.
        shadowOf(dashboard).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Allow Storage permission to use this app.", ShadowToast.getTextOfLatestToast());
        // Nothing is queued here, so null is asserted directly instead of going through opened().
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        // Granted: the screen whose button asked opens.
        shadowOf(appOps).setMode("android:manage_external_storage", app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The same request intent is delivered again, this time with the op allowed.
        shadowOf(dashboard).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals(VK_PremiumToolsActivity.class.getName(), opened(dashboard));

        // Below API 30 the answer of the runtime dialog comes back as a permission result.
        dashboard.onRequestPermissionsResult(1002, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(VK_MyDownloadActivity.class.getName(), opened(dashboard));
    }

    @Test
    public void dashboardBackAsksBeforeLeavingOrGoesBackPerConfig() {
        VK_DashBoardActivity dashboard = start(VK_DashBoardActivity.class);
        // With screenShow 0 from @Before, back opens an exit dialog instead of finishing.
        dashboard.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // Not now closes the dialog and keeps the dashboard running.
        exit.findViewById(R.id.txt_notnow).performClick();
        assertFalse(exit.isShowing());
        assertFalse(dashboard.isFinishing());

        dashboard.onBackPressed();
        // A second back shows a new dialog, and confirming it finishes the dashboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_submit).performClick();
        assertTrue(dashboard.isFinishing());

        // A second dashboard is started after screenShow becomes 1, and its back finishes with no
        // dialog.
        AdManager.screenShow = 1;
        VK_DashBoardActivity second = start(VK_DashBoardActivity.class);
        second.onBackPressed();
        assertTrue(second.isFinishing());
    }

    @Test
    public void hubShowsRowsPerConfigAndOpensEachPlatform() {
        // Each flag change is followed by a newly started hub, and every check reads that new hub.
        AdManager.fbShow = 0;
        VK_AllVideoDownloaderActivity hub = start(VK_AllVideoDownloaderActivity.class);
        assertEquals(View.GONE, hub.findViewById(R.id.lvFBVidDownloader).getVisibility());
        // WhatsApp Business is offered only when it is installed.
        assertEquals(View.GONE, hub.findViewById(R.id.lvBusinessVidDownloader).getVisibility());
        // Each click's intent is consumed before the next click, so results stay in click order.
        assertEquals(VK_InstaDashboardActivity.class.getName(), clickAndGetOpened(hub, R.id.lvInstaVidDownloader));
        assertEquals(VK_TwitterActivity.class.getName(), clickAndGetOpened(hub, R.id.lvTwitterVidDownloader));
        assertEquals(VK_WhatsStatusSaverActivity.class.getName(), clickAndGetOpened(hub, R.id.lvWhatsappVidDownloader));
        // The hub's back arrow finishes it.
        hub.findViewById(R.id.ivBack).performClick();
        assertTrue(hub.isFinishing());

        AdManager.fbShow = 1;
        // A bare PackageInfo carrying only the Business package name is enough for the hub to
        // treat the Business app as installed.
        PackageInfo business = new PackageInfo();
        business.packageName = "com.whatsapp.w4b";
        shadowOf(app.getPackageManager()).installPackage(business);
        hub = start(VK_AllVideoDownloaderActivity.class);
        assertEquals(VK_FbVideoDownloadActivity.class.getName(), clickAndGetOpened(hub, R.id.lvFBVidDownloader));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.lvBusinessVidDownloader).getVisibility());
        assertEquals(VK_BusinessStatusActivity.class.getName(), clickAndGetOpened(hub, R.id.lvBusinessVidDownloader));

        // whatsShow 0 hides both WhatsApp rows, even while the Business package is still
        // installed.
        AdManager.whatsShow = 0;
        hub = start(VK_AllVideoDownloaderActivity.class);
        assertEquals(View.GONE, hub.findViewById(R.id.lvWhatsappVidDownloader).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.lvBusinessVidDownloader).getVisibility());
    }

    @Test
    public void premiumToolsOpenStoriesAndDpAndGoBack() {
        VK_PremiumToolsActivity premium = start(VK_PremiumToolsActivity.class);
        // With the looper idled after each click, Stories and DP each open their own screen.
        assertEquals(VK_ActivityInstaStories.class.getName(), clickAndGetOpened(premium, R.id.lvInstaStories));
        assertEquals(VK_DPDownloaderMainActivity.class.getName(), clickAndGetOpened(premium, R.id.lvInstaDpDownloader));
        // The back button finishes the premium tools screen.
        premium.findViewById(R.id.btn_back).performClick();
        assertTrue(premium.isFinishing());
    }

    @Test
    public void settingsClearsCacheAndOpensItsLinks() throws Exception {
        // A 1536-byte file gives a known size: 1536 / 1024 = 1.5, shown as "1.5 KB".
        File cached = new File(app.getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1536]);
        }
        VK_SettingActivity settings = start(VK_SettingActivity.class);
        TextView cacheSize = settings.findViewById(R.id.tv_clear);
        assertEquals("1.5 KB", cacheSize.getText().toString());

        // Clearing deletes the file, and the label drops to "0 KB".
        settings.findViewById(R.id.rel_cache).performClick();
        assertFalse(cached.exists());
        assertEquals("0 KB", cacheSize.getText().toString());

        // The privacy row passes AdManager.privacyPolicyLink on as the URL extra, together with a
        // fixed title.
        AdManager.privacyPolicyLink = "https://example.org/privacy";
        settings.findViewById(R.id.btnPrivacy).performClick();
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(VK_PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://example.org/privacy", privacy.getStringExtra("URL"));
        assertEquals("Privacy Policy", privacy.getStringExtra("Title"));

        // Rate opens a market details URI built from this app's package name.
        settings.findViewById(R.id.btnRate).performClick();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(settings).getNextStartedActivity().getData());

        // The back arrow finishes the settings screen.
        settings.findViewById(R.id.ivBack).performClick();
        assertTrue(settings.isFinishing());
    }
}
