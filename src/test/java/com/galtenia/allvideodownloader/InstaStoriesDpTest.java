/*
 * Runs the Instagram screens under Robolectric against the server that StandInServer.start()
 * returns. setUp gives that server two accounts' profile pictures as one-colour 8x8 PNGs, plus a
 * picture story, a twelve-byte video story and an empty file named verified for the first account.
 * Login is done by filling CookieManager and invoking the login WebView's page-finished callback.
 * Clicks then drive the stories screen, the dashboard, the profile-picture search chain (search,
 * account list, low-quality view, HD view) and the media viewers. waitFor idles the main looper
 * while background work finishes. Results are read from the Insta save folders, Prefs, adapters,
 * dialogs, started intents and ShadowMediaScannerConnection's recorded paths.
 */
package com.galtenia.allvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtenia.allvideodownloader.Utils.MyApplication;
import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKInstaDP.VK_ActivityDpImageShow;
import com.galtenia.allvideodownloader.VKInstaDP.VK_ActivityDpLoading;
import com.galtenia.allvideodownloader.VKInstaDP.VK_ActivityLowQuality;
import com.galtenia.allvideodownloader.VKInstaDP.VK_DPDownloaderMainActivity;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.Activity.VK_ImageShowActivity;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.Activity.VK_PlayVideoActivity;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.ImageUtils;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.Prefs;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.VK_ActivityInstaLogin;
import com.galtenia.allvideodownloader.VKInstagram.VK_ActivityInstaStories;
import com.galtenia.allvideodownloader.VKInstagram.VK_InstaDashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.ads.AdManager;
import server.InstagramStoryRoutes;
import server.StandInServer;

/** Instagram login, stories, the profile-picture downloader and the media viewers. */
@RunWith(RobolectricTestRunner.class)
public class InstaStoriesDpTest {

    private Application app;
    /**
     * Server folder of account media, kept so a test can remove a story file from the server and
     * put it back.
     */
    private File accounts;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StandInServer server = StandInServer.start();
        accounts = new File(server.mediaDir(), "insta-users");
        picture(new File(accounts, "alice_shots/profile.png"), 0xff3366);
        picture(new File(accounts, "alice_shots/stories/1_beach.png"), 0x2288ee);
        Files.write(new File(accounts, "alice_shots/stories/2_clip.mp4").toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // Creates an empty marker file named verified in the first account's folder.
        new File(accounts, "alice_shots/verified").createNewFile();
        picture(new File(accounts, "bob/profile.png"), 0x55aa55);
        InstagramStoryRoutes.install(server);
        // AdManager.searchUrl is static and outlives a test, so it is pointed at
        // InstagramStoryRoutes.SEARCH_URL again before each one.
        AdManager.searchUrl = InstagramStoryRoutes.SEARCH_URL;
        // The viewer test sets lastUrl to "insta"; resetting it keeps that value from reaching
        // other tests.
        MyApplication.lastUrl = "";
        // Passing null means no callback; an empty store means every login starts without session
        // cookies.
        CookieManager.getInstance().removeAllCookies(null);
        // Prefs keeps one store for the whole run.
        Prefs.getInstance(app).clearSharePrefs();
        // The Insta folders must exist before tests delete files in them or write the viewer
        // test's files.
        ShareHelper.createDirectories();
    }

    /**
     * Paints all 64 pixels one colour and writes a PNG; ImageIO does not create folders, hence the
     * mkdirs first.
     */
    private static void picture(File file, int rgb) throws Exception {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ImageIO.write(image, "png", file);
    }

    /** Idles the main looper until the condition holds (background threads deliver to it). */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Deadline of 20 000 ms; with at least 50 ms of real time per round, at most about 400
        // rounds run before the timeout error.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(50);
            // Advances the paused main looper by 100 ms of virtual time so results posted from
            // background threads and delayed tasks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Intent nextStarted(Class<?> type) {
        // Each call takes the next started intent off the queue, so earlier unconsumed intents
        // come out first.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void tapRow(RecyclerView list, int position, int viewId) {
        // Measures and lays out the list at 1080 by 1920 so view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    /** Logs in through the stories screen's login row with the given cookies in the WebView store. */
    private VK_ActivityInstaLogin logIn(VK_ActivityInstaStories stories, String... cookies) {
        stories.findViewById(R.id.lllogin).performClick();
        // The login row starts its screen for a result, so the intent is found in the for-result
        // queue, not the plain one.
        Intent intent = shadowOf(stories).getNextStartedActivityForResult().intent;
        assertEquals(VK_ActivityInstaLogin.class.getName(), intent.getComponent().getClassName());
        VK_ActivityInstaLogin login = start(VK_ActivityInstaLogin.class, intent);
        // Cookies are set after the login screen starts and before the page-finished call that
        // reads them.
        for (String cookie : cookies) {
            CookieManager.getInstance().setCookie("https://www.instagram.com", cookie);
        }
        WebView web = login.findViewById(R.id.login_web_view);
        // Robolectric's WebView loads nothing, so the page-finished callback is fired by hand with
        // the login screen's own LOGIN_URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, VK_ActivityInstaLogin.LOGIN_URL);
        return login;
    }

    /** Saves the video story (row 1): it goes into the gallery only once its download is whole. */
    private static void saveVideoStory(RecyclerView items) throws InterruptedException {
        File video = new File(ShareHelper.instaDirPath, "2_clip.mp4");
        // Removing any earlier copy makes both the length check and the scanned path reflect this
        // save only.
        video.delete();
        tapRow(items, 1, R.id.story_download);
        // Checked right after the tap: the path must not be scanned before the download has
        // finished.
        assertFalse(ShadowMediaScannerConnection.getSavedPaths().contains(video.getAbsolutePath()));
        waitFor("the video in the gallery", () -> ShadowMediaScannerConnection.getSavedPaths().contains(video.getAbsolutePath()));
        // Twelve bytes, the length of the video array written to the server in setUp.
        assertEquals(12, video.length());
    }

    @Test
    public void storiesAfterLoginListTheTrayAndSaveAStory() throws Exception {
        VK_ActivityInstaStories stories = start(VK_ActivityInstaStories.class, new Intent());
        // The ds_user_id and sessionid cookies are what let the login finish; the test without
        // them stays on the login screen.
        VK_ActivityInstaLogin login = logIn(stories, "ds_user_id=4242", "sessionid=4242%3Aabc", "csrftoken=tok");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("4242", Prefs.getInstance(app).getString("user_id", ""));
        // The login screen was started by hand, not through the stories screen, so its RESULT_OK
        // is delivered to the stories screen explicitly.
        shadowOf(stories).receiveResult(new Intent(stories, VK_ActivityInstaLogin.class), Activity.RESULT_OK, null);

        // The tray lists the one account with stories.
        RecyclerView users = stories.findViewById(R.id.RVUserList);
        // Only the account with a stories folder appears, so the tray has one row.
        waitFor("the story tray", () -> users.getAdapter() != null && users.getAdapter().getItemCount() == 1);
        tapRow(users, 0, 0);
        RecyclerView items = stories.findViewById(R.id.RVStories);
        waitFor("the account's stories", () -> items.getAdapter() != null && items.getAdapter().getItemCount() == 2);

        // Saving the picture story writes it into the Insta folder.
        File saved = new File(ShareHelper.instaDirPath, "1_beach.png");
        // Deleted first so a nonzero length proves this tap saved the file.
        saved.delete();
        tapRow(items, 0, R.id.story_download);
        waitFor("the saved picture", () -> saved.length() > 0);
        saveVideoStory(items);

        // Opening the video story shows it in the player.
        tapRow(items, 1, R.id.story_thumb);
        Intent open = nextStarted(VK_PlayVideoActivity.class);
        // The player is given the server path of the story, not a saved copy.
        assertTrue(open.getStringExtra("PathVideo").endsWith("/alice_shots/stories/2_clip.mp4"));

        // Logging out clears the saved session and hides the lists.
        stories.findViewById(R.id.LLLoginInstagram).performClick();
        AlertDialog logout = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirms the logout dialog with its positive button; the idle then runs what the
        // confirmation posts.
        logout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Prefs.getInstance(app).getBoolean("IsInstaLogin"));
        // The default "x" is returned only if the key is missing, so the check requires session_id
        // to be stored as an empty string.
        assertEquals("", Prefs.getInstance(app).getString("session_id", "x"));
        assertEquals(View.GONE, users.getVisibility());
    }

    @Test
    public void postScreenStoriesSaveAVideoIntoTheGalleryOnceWhole() throws Exception {
        // Logging in through the stories screen stores the session in Prefs, which the dashboard
        // then uses without a login of its own.
        logIn(start(VK_ActivityInstaStories.class, new Intent()), "ds_user_id=4242", "sessionid=4242%3Aabc", "csrftoken=tok");
        VK_InstaDashboardActivity dashboard = start(VK_InstaDashboardActivity.class, new Intent());
        RecyclerView users = dashboard.findViewById(R.id.RVUserList);
        waitFor("the story tray", () -> users.getAdapter() != null && users.getAdapter().getItemCount() == 1);
        tapRow(users, 0, 0);
        RecyclerView items = dashboard.findViewById(R.id.RVStories);
        waitFor("the account's stories", () -> items.getAdapter() != null && items.getAdapter().getItemCount() == 2);
        // A download that fails (the story's file is gone from the server) puts nothing into the gallery.
        File clip = new File(accounts, "alice_shots/stories/2_clip.mp4");
        // The clip's bytes are kept so the file can be restored on the server after the failure.
        byte[] bytes = Files.readAllBytes(clip.toPath());
        clip.delete();
        tapRow(items, 1, R.id.story_download);
        // The latest dialog, shown for the download, closing marks the failed download's end.
        waitFor("the failed download's end", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowMediaScannerConnection.getSavedPaths().contains(new File(ShareHelper.instaDirPath, "2_clip.mp4").getAbsolutePath()));
        // With the file back on the server, the same row saves into the gallery normally.
        Files.write(clip.toPath(), bytes);
        saveVideoStory(items);
    }

    @Test
    public void sessionTimeoutLoginClosesItsDialog() {
        ImageUtils.sessionTimeout(start(VK_ActivityInstaStories.class, new Intent()));
        Dialog timeout = ShadowDialog.getLatestDialog();
        timeout.findViewById(R.id.tvDLogin).performClick();
        // Choosing login in the timeout dialog must dismiss it.
        assertFalse(timeout.isShowing());
    }

    @Test
    public void withoutSessionCookiesTheLoginStaysOpenAndNoStoriesLoad() throws Exception {
        VK_ActivityInstaStories stories = start(VK_ActivityInstaStories.class, new Intent());
        // Only a csrftoken cookie, without user id or session id, so the login must not complete.
        VK_ActivityInstaLogin login = logIn(stories, "csrftoken=tok");
        assertFalse(login.isFinishing());
        assertFalse(Prefs.getInstance(app).getBoolean("IsInstaLogin"));
        // No adapter means the stories screen never loaded a tray.
        assertNull(((RecyclerView) stories.findViewById(R.id.RVUserList)).getAdapter());
    }

    @Test
    public void dpSearchSavesTheChosenAccountsPicture() throws Exception {
        VK_DPDownloaderMainActivity search = start(VK_DPDownloaderMainActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.searchEdittext)).setText("alice");
        search.findViewById(R.id.btnSearch).performClick();

        VK_ActivityDpLoading list = start(VK_ActivityDpLoading.class, nextStarted(VK_ActivityDpLoading.class));
        RecyclerView users = list.findViewById(R.id.recyclerView);
        // The adapter is attached once the search answer arrives; one account's name matches the
        // search text.
        waitFor("the account list", () -> users.getAdapter() != null);
        assertEquals(1, users.getAdapter().getItemCount());
        tapRow(users, 0, R.id.story_object);

        Intent picture = nextStarted(VK_ActivityLowQuality.class);
        // Leaving the picture screen at once: its delayed picture load does not start.
        Robolectric.buildActivity(VK_ActivityLowQuality.class, picture).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second picture screen from the same intent is the one used for the rest of the flow.
        VK_ActivityLowQuality profile = start(VK_ActivityLowQuality.class, picture);
        profile.findViewById(R.id.ll).performClick();
        // A one-element array lets the polling lambda keep the intent it took off the queue, since
        // the HD screen starts only after background work.
        Intent[] hd = new Intent[1];
        waitFor("the HD picture screen", () -> (hd[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(VK_ActivityDpImageShow.class.getName(), hd[0].getComponent().getClassName());

        VK_ActivityDpImageShow show = start(VK_ActivityDpImageShow.class, hd[0]);
        File saved = new File(ShareHelper.instaDpDirPath, "profile.png");
        // Deleted first so a nonzero length proves the download button saved the picture.
        saved.delete();
        show.findViewById(R.id.ll_download).performClick();
        waitFor("the saved picture", () -> saved.length() > 0);
    }

    @Test
    public void dpSearchAnswersAnEmptyInputAnUnknownNameAndAPastedLink() throws Exception {
        VK_DPDownloaderMainActivity search = start(VK_DPDownloaderMainActivity.class, new Intent());
        // An empty search field must show the alert and start no activity.
        search.findViewById(R.id.btnSearch).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(app.getString(R.string.dp_empty_search), ((TextView) alert.findViewById(R.id.text1)).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        alert.findViewById(R.id.ok_btn).performClick();
        assertFalse(alert.isShowing());

        ((EditText) search.findViewById(R.id.searchEdittext)).setText("nobody_here");
        search.findViewById(R.id.btnSearch).performClick();
        VK_ActivityDpLoading list = start(VK_ActivityDpLoading.class, nextStarted(VK_ActivityDpLoading.class));
        View noData = list.findViewById(R.id.nodata);
        // An unknown name still opens the account list, which shows its no-data view once the
        // empty answer arrives.
        waitFor("the no-data text", () -> noData.getVisibility() == View.VISIBLE);

        // A pasted profile link, whatever its share token, searches for its username.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The pasted link carries a share query parameter, which must not become part of the
        // searched name.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.instagram.com/alice_shots?igshid=YmMyMTA2M2Y="));
        search.findViewById(R.id.btnPaste).performClick();
        nextStarted(VK_ActivityDpLoading.class);
        // currentTitle holds the username taken from the link's path.
        assertEquals("alice_shots", MyApplication.currentTitle);
    }

    @Test
    public void viewersOpenASavedFileAndShareItThroughAChooser() throws Exception {
        // The value "insta" makes the image viewer show the Instagram title.
        MyApplication.lastUrl = "insta";
        File picture = new File(ShareHelper.instaDirPath, "viewer.png");
        picture(picture, 0x123456);
        VK_ImageShowActivity image = start(VK_ImageShowActivity.class, new Intent().putExtra("PathVideo", picture.getPath()));
        assertEquals("Instagram Media", ((TextView) image.findViewById(R.id.titletext)).getText().toString());
        image.findViewById(R.id.shareimg).performClick();
        // Sharing goes through a chooser intent rather than starting a target directly.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());

        File video = new File(ShareHelper.instaDirPath, "viewer.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        VK_PlayVideoActivity player = start(VK_PlayVideoActivity.class, new Intent().putExtra("PathVideo", video.getPath()));
        player.findViewById(R.id.imWhatsappShare).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, whose type marks the file as video.
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }
}
