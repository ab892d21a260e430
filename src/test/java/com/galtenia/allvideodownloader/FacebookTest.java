/*
 * Runs the Facebook screens under Robolectric against the server that StandInServer.start()
 * returns; setUp fills that server's media folder with a clip, a photo and story folders for two
 * accounts, one of them empty. Each test opens screens through activity controllers and clicks
 * their views. It then polls with waitFor, which idles the main looper so work posted from
 * background threads is delivered. setUp must run before every test: it resets EventBus's default
 * instance, clears cookies, empties the Facebook save folder and clears Prefs, so no files, login
 * state or subscribers carry over. Results are read from the save folder, adapters, dialogs,
 * toasts and events posted on the bus.
 */
package com.galtenia.allvideodownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtenia.allvideodownloader.Utils.MyApplication;
import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKActivity.VK_AllVideoDownloaderActivity;
import com.galtenia.allvideodownloader.VKFacebook.Activity.NoSeenViewStories;
import com.galtenia.allvideodownloader.VKFacebook.Activity.VK_DownloadedViewActivity;
import com.galtenia.allvideodownloader.VKFacebook.Activity.VK_FacebookLoginActivity;
import com.galtenia.allvideodownloader.VKFacebook.Activity.VK_FbVideoDownloadActivity;
import com.galtenia.allvideodownloader.VKFacebook.models.EventData;
import com.galtenia.allvideodownloader.VKFacebook.networklogics.StoryHandler;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.Prefs;
import com.sun.net.httpserver.HttpExchange;

import app.facebook.SavedFilesFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.FacebookRoutes;
import server.StandInServer;

/**
 * Facebook: link download, the saved lists, the story tray after login and on each refresh, one
 * story saved, and the link checks.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    /**
     * Content served for the clip and for every picture; tests compare saved files with these
     * lengths and, for the clip, its exact bytes.
     */
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 1, 2, 3};
    private static final byte[] PHOTO = {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 9, 8, 7};

    private Application app;
    /**
     * The Facebook save folder taken from ShareHelper.facebookDirPath; setUp empties it so the
     * grid's count of two and the refused link's count of zero start from nothing.
     */
    private File saved;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The bus outlives a test; a main-thread event still queued when the last test ended was
        // dropped with its looper, and that bus would then deliver none again: start a new one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // Setting the static field to null makes the next EventBus.getDefault() build a fresh bus
        // with no subscribers left from an earlier test.
        bus.setAccessible(true);
        bus.set(null, null);
        // Both storage permissions are granted up front, so screens that read or write the save
        // folder are not stopped by a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StandInServer server = StandInServer.start();
        File media = new File(server.mediaDir(), "facebook");
        write(new File(media, "clip.mp4"), VIDEO);
        write(new File(media, "photo.jpg"), PHOTO);
        // One account gets a picture story and a video story and the other gets an empty folder,
        // which gives the tray its two entries, the second with no stories.
        write(new File(media, "stories/alice/1_beach.jpg"), PHOTO);
        write(new File(media, "stories/alice/2_clip_sd.mp4"), VIDEO);
        new File(media, "stories/bob").mkdirs();
        FacebookRoutes.install(server);
        // Passing null means no callback; the cleared store makes every test start logged out,
        // which the refused story request and the login test depend on.
        CookieManager.getInstance().removeAllCookies(null);
        // The folder must exist before listFiles, which returns null for a missing folder and
        // would make the loop throw after the test that deletes it.
        ShareHelper.createDirectories();
        saved = new File(ShareHelper.facebookDirPath);
        for (File old : saved.listFiles()) {
            old.delete();
        }
        // Clears IsFbLogin and the stored cookie string that the login and tray tests write.
        Prefs.getInstance(app).clearSharePrefs();
    }

    private static void write(File file, byte[] bytes) throws Exception {
        // Creates missing parent folders so nested story paths can be written directly.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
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
            // Advances the paused main looper by 100 ms of virtual time, running whatever
            // background threads posted and any delayed tasks falling due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        return started(type, intent).get();
    }

    private <T extends Activity> ActivityController<T> started(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; the idle afterwards runs
        // work posted during those steps.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private Intent nextStarted(Class<?> type) {
        // Each call takes the next intent off the queue, so intents left by earlier clicks are
        // checked first and must be consumed in order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the Facebook screen from the hub's Facebook row, as the app does. */
    private ActivityController<VK_FbVideoDownloadActivity> openFacebook() throws Exception {
        VK_AllVideoDownloaderActivity hub = start(VK_AllVideoDownloaderActivity.class, new Intent());
        hub.findViewById(R.id.lvFBVidDownloader).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return started(VK_FbVideoDownloadActivity.class, nextStarted(VK_FbVideoDownloadActivity.class));
    }

    private static void submit(Activity screen, String link) {
        ((EditText) screen.findViewById(R.id.et_text)).setText(link);
        screen.findViewById(R.id.login_btn1).performClick();
    }

    private static int savedCount(Activity screen) {
        RecyclerView grid = screen.findViewById(R.id.recyclerViewFiles);
        // A grid with no adapter yet counts as zero, so waitFor can poll it before the saved files
        // are loaded.
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
    }

    /**
     * Bus subscriber used by two tests; MAIN delivery means its fields change only while the test
     * idles the main looper.
     */
    public static final class LogoutListener {
        volatile int logouts;
        volatile List<?> tray;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(EventData event) {
            // Only EventData whose data equals "logout" is counted; any other EventData is
            // ignored.
            if ("logout".equals(event.data)) {
                logouts++;
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onTray(List<?> list) {
            tray = list;
        }
    }

    @Test
    public void videoAndPhotoLinksAreSavedAndListed() throws Exception {
        VK_FbVideoDownloadActivity screen = openFacebook().get();

        submit(screen, "https://www.facebook.com/alice/videos/clip");
        File video = new File(saved, "clip.mp4");
        // Waiting for the full length, not just existence, avoids reading a file that is still
        // being written.
        waitFor("the video file", () -> video.length() == VIDEO.length);
        assertArrayEquals(VIDEO, Files.readAllBytes(video.toPath()));

        submit(screen, "https://www.facebook.com/alice/photos/photo");
        File photo = new File(saved, "photo.jpg");
        waitFor("the photo file", () -> photo.length() == PHOTO.length);
        waitFor("the saved grid", () -> savedCount(screen) == 2);
        // Rules out the extension being appended to a name that already ends in .mp4.
        assertFalse(new File(saved, "clip.mp4.mp4").exists());
    }

    @Test
    public void theSavedListsFollowTheFolderEvenWhenItIsMissing() throws Exception {
        VK_FbVideoDownloadActivity screen = openFacebook().get();
        // With no save folder, a pull on the saved files (it reloads them) still ends.
        assertTrue(saved.delete());
        SwipeRefreshLayout pull = screen.findViewById(R.id.swipeRefreshLayoutFiles);
        pull.setRefreshing(true);
        // Called directly instead of through a swipe; the indicator must be off afterwards even
        // though there is no folder to read.
        SavedFilesFragment.loadSavedFiles();
        assertFalse(pull.isRefreshing());

        // The downloads screen shows its sheet with what the folder holds.
        write(new File(saved, "photo.jpg"), PHOTO);
        start(VK_DownloadedViewActivity.class, new Intent());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(1, ((RecyclerView) sheet.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.GONE, sheet.findViewById(R.id.emptyText).getVisibility());
    }

    @Test
    public void emptyAndNonFacebookLinksAreRefused() throws Exception {
        VK_FbVideoDownloadActivity screen = openFacebook().get();

        submit(screen, "");
        assertEquals(app.getString(R.string.enter_url), ShadowToast.getTextOfLatestToast());

        submit(screen, "https://www.example.com/alice/videos/clip");
        // Runs the posted work that shows the refusal dialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Its login button opens Facebook's home page, not the refused link.
        dialog.findViewById(R.id.btnGotoLogin).performClick();
        nextStarted(VK_FacebookLoginActivity.class);
        assertEquals("https://m.facebook.com/", MyApplication.facebookUrl);
        // The refused link must leave the save folder empty.
        assertEquals(0, saved.list().length);
    }

    @Test
    public void afterLoginTheStoryTrayIsListedAndAStoryIsSaved() throws Exception {
        LogoutListener refused = new LogoutListener();
        // Registered before the screen opens, so the logged-out answer to its first story request
        // cannot be missed.
        EventBus.getDefault().register(refused);
        ActivityController<VK_FbVideoDownloadActivity> first = openFacebook();
        // Without a session the screen's story request is answered as logged out.
        waitFor("the refused story request", () -> refused.logouts > 0);
        EventBus.getDefault().unregister(refused);
        // Not logged in: the Facebook picture opens the login page and closes this screen.
        first.get().findViewById(R.id.imgFb).performClick();
        assertTrue(first.get().isFinishing());
        // The first screen is taken down completely so only the new screens react to what follows.
        first.pause().stop().destroy();
        VK_FacebookLoginActivity login = start(VK_FacebookLoginActivity.class, nextStarted(VK_FacebookLoginActivity.class));
        // Cookies go into the store before the page-finished call, which is when the login screen
        // reads them.
        CookieManager.getInstance().setCookie("https://m.facebook.com", "c_user=1001");
        CookieManager.getInstance().setCookie("https://m.facebook.com", "xs=secret");
        WebView web = login.findViewById(R.id.web_view);
        // Robolectric's WebView loads nothing, so the client's page-finished callback is invoked
        // by hand.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://m.facebook.com/");
        assertTrue(Prefs.getInstance(app).getBoolean("IsFbLogin"));
        assertTrue(login.isFinishing());

        VK_FbVideoDownloadActivity stories = start(VK_FbVideoDownloadActivity.class, nextStarted(VK_FbVideoDownloadActivity.class));
        RecyclerView tray = stories.findViewById(R.id.story_view);
        // Two entries, one for each account folder on the server.
        waitFor("the story tray", () -> tray.getAdapter() != null && tray.getAdapter().getItemCount() == 2);
        // Without measure and layout the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        tray.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        tray.layout(0, 0, 1080, 400);
        // An account with no stories shows the viewer's empty view; back on the tray, both remain.
        tray.findViewHolderForAdapterPosition(1).itemView.performClick();
        ActivityController<NoSeenViewStories> none = started(NoSeenViewStories.class, nextStarted(NoSeenViewStories.class));
        // A non-null list means the viewer's request has ended, even if the list is empty.
        waitFor("the empty bucket", () -> none.get().stories != null);
        assertEquals(View.VISIBLE, none.get().emptyView.getVisibility());
        none.pause().stop().destroy();
        // After the viewer is destroyed the tray must still hold both accounts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tray.getAdapter().getItemCount());
        tray.findViewHolderForAdapterPosition(0).itemView.performClick();

        NoSeenViewStories viewer = start(NoSeenViewStories.class, nextStarted(NoSeenViewStories.class));
        waitFor("the bucket's stories", () -> viewer.stories != null);
        assertEquals(2, viewer.stories.size());
        // The video has no HD address: its plain address is used.
        assertTrue(viewer.stories.get(1).url.endsWith("/stories/alice/2_clip_sd.mp4"));
        // Saving from the viewer writes the first story into the Facebook folder under its server
        // name.
        viewer.findViewById(R.id.card).performClick();
        File story = new File(saved, "1_beach.jpg");
        waitFor("the saved story", () -> story.length() == PHOTO.length);
    }

    @Test
    public void eachTrayRefreshReadsFromTheTopAndADroppedRequestIsNoLogout() throws Exception {
        // A stored cookie string gives StoryHandler a session without going through the login
        // screen.
        Prefs.getInstance(app).putString("fb_Cookies", "c_user=1001; xs=secret");
        LogoutListener events = new LogoutListener();
        EventBus.getDefault().register(events);
        StoryHandler handler = new StoryHandler(app);
        for (int refresh = 0; refresh < 2; refresh++) {
            // Reset before each refresh so waitFor sees the list posted by this round; the second
            // round must again return both accounts.
            events.tray = null;
            handler.getStories(true);
            waitFor("the story tray", () -> events.tray != null);
            assertEquals(2, events.tray.size());
        }
        // A tray request that gets no answer (a dropped connection) keeps the session.
        StandInServer.start().route("www.facebook.com", "/api/graphql/", HttpExchange::close);
        handler.getStoriesFromServer();
        // A request that fails this way must not post a logout event.
        assertEquals(0, events.logouts);
        EventBus.getDefault().unregister(events);
    }
}
