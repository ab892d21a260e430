/*
 * Tests the Twitter downloader against a local server, plus the My downloads and My folder
 * screens. Download tests reach the Twitter screen from the hub activity and type links.
 * Background threads post results to the main looper, so each check goes through waitFor, which
 * idles that looper until a condition holds. Saved files are checked byte for byte. Share and
 * repost actions are checked by reading the sent stream back through the content resolver.
 */
package com.galtenia.allvideodownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtenia.allvideodownloader.Utils.AppPaths;
import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKActivity.VK_AllVideoDownloaderActivity;
import com.galtenia.allvideodownloader.VKActivity.VK_DashBoardActivity;
import com.galtenia.allvideodownloader.VKActivity.VK_MyDownloadActivity;
import com.galtenia.allvideodownloader.VKActivity.VK_MyFolderActivity;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.Activity.VK_ImageShowActivity;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.Activity.VK_PlayVideoActivity;
import com.galtenia.allvideodownloader.VKTwitter.VK_TwitterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import fragments.SavedFilesFragment;
import server.StandInServer;
import server.TwitterRoutes;

/** Twitter downloader against the stand-in server, My downloads and My folder. */
@RunWith(RobolectricTestRunner.class)
public class TwitterDownloadsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // With the storage permissions granted up front, the screens do not stop to ask for them.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // Clears files left by earlier tests so that album counts and saved-list counts start from
        // zero; deleteAll also accepts folders that do not exist.
        deleteAll(new File(AppPaths.storagePath, "SOCIAL MEDIA"));
        deleteAll(new File(ShareHelper.twitterDirPath).getParentFile());
    }

    @Test
    public void tweetLinksSaveTheLastVideoVariantAndThePicture() throws Exception {
        StandInServer server = StandInServer.start();
        TwitterRoutes.install(server);
        // Contents and sizes differ (1000, 3000 and 500 bytes), so a wrong or partial file fails
        // the checks.
        byte[] small = bytes(1000, 1), best = bytes(3000, 2), picture = bytes(500, 3);
        write(new File(server.mediaDir(), "twitter/1001/v1_320x180.mp4"), small);
        write(new File(server.mediaDir(), "twitter/1001/v2_1280x720.mp4"), best);
        write(new File(server.mediaDir(), "twitter/1002/photo.jpg"), picture);
        VK_TwitterActivity twitter = openTwitter();
        EditText input = twitter.findViewById(R.id.et_text);

        // The query string must not stop the tweet id 1001 from being found.
        input.setText("https://twitter.com/someone/status/1001?s=20");
        twitter.findViewById(R.id.btn_download).performClick();
        File video = new File(ShareHelper.twitterDirPath, "v2_1280x720.mp4");
        // Waits for the file length as well as the list count, so that bytes are not compared
        // while the file is still being written.
        waitFor(() -> savedCount() == 1 && video.length() == best.length);
        assertArrayEquals(best, Files.readAllBytes(video.toPath()));
        // Only the last variant, v2_1280x720, is saved; the other must not be written at all.
        assertFalse(new File(ShareHelper.twitterDirPath, "v1_320x180.mp4").exists());

        input.setText("https://twitter.com/someone/status/1002");
        twitter.findViewById(R.id.btn_download).performClick();
        File photo = new File(ShareHelper.twitterDirPath, "photo.jpg");
        waitFor(() -> savedCount() == 2 && photo.length() == picture.length);
        assertArrayEquals(picture, Files.readAllBytes(photo.toPath()));
        assertFalse(loadingDialogShowing());

        // A tweet the server does not hold has no media.
        input.setText("https://twitter.com/someone/status/1003");
        twitter.findViewById(R.id.btn_download).performClick();
        waitFor(() -> app.getString(R.string.no_media_on_tweet).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.no_media_on_tweet), ShadowToast.getTextOfLatestToast());
        assertFalse(loadingDialogShowing());
    }

    @Test
    public void linkChecksStopBadLinksAndCloseTheLoadingDialog() throws Exception {
        VK_TwitterActivity twitter = openTwitter();
        EditText input = twitter.findViewById(R.id.et_text);
        // Each pair is a typed text and the toast it must raise: empty text and a host other than
        // twitter.com give enter_url, while free text and a link with no scheme give
        // enter_valid_url.
        String[][] cases = {
                {"", app.getString(R.string.enter_url)},
                {"not a link", app.getString(R.string.enter_valid_url)},
                {"https://example.com/someone/status/1001", app.getString(R.string.enter_url)},
                {"twitter.com/someone/status/1001", app.getString(R.string.enter_valid_url)},
        };
        for (String[] c : cases) {
            // The toast is reset so that a case cannot pass on the toast left by the one before
            // it.
            ShadowToast.reset();
            input.setText(c[0]);
            twitter.findViewById(R.id.btn_download).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The typed text is the assertion message, which names the failing case.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
            assertFalse(c[0], loadingDialogShowing());
        }
        // A twitter.com link without a tweet id makes no request and does not leave the screen blocked.
        input.setText("https://twitter.com/someone");
        twitter.findViewById(R.id.btn_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loadingDialogShowing());
        String[] saved = new File(ShareHelper.twitterDirPath).list();
        // list() returns null when the folder was never created, and that counts as zero files.
        assertEquals(0, saved == null ? 0 : saved.length);
    }

    @Test
    public void myDownloadsListsFilledFoldersAndMyFolderOpensAFile() throws Exception {
        File social = new File(AppPaths.storagePath, "SOCIAL MEDIA");
        write(new File(social, "Twitter/a.mp4"), bytes(10, 1));
        write(new File(social, "Twitter/b.jpg"), bytes(10, 2));
        for (int i = 1; i <= 3; i++) {
            write(new File(social, "InstaDp/p" + i + ".jpg"), bytes(10, i));
        }
        // Facebook is left empty, so only two albums must be listed.
        new File(social, "Facebook").mkdirs();
        // Sets a.mp4's modified time past b.jpg's write time, so a.mp4 is the newest file in
        // Twitter.
        assertTrue(new File(social, "Twitter/a.mp4").setLastModified(2_000_000_000_000L));

        VK_DashBoardActivity dashboard = Robolectric.buildActivity(VK_DashBoardActivity.class).setup().get();
        dashboard.findViewById(R.id.lvDownloadedVideos).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(VK_MyDownloadActivity.class.getName(), next.getComponent().getClassName());
        VK_MyDownloadActivity downloads = Robolectric.buildActivity(VK_MyDownloadActivity.class, next).setup().get();
        RecyclerView albums = downloads.findViewById(R.id.recyclerViewCreation);
        // The row count is waited on as well as the adapter count, because text() reads laid-out
        // child views, not adapter positions.
        waitFor(() -> albums.getAdapter().getItemCount() == 2 && albums.getChildCount() == 2);
        // Albums are listed as InstaDp, then Twitter, each with its file count.
        assertEquals("InstaDp", text(albums, 0, R.id.albumTitle));
        assertEquals("(3 Items)", text(albums, 0, R.id.totalImage));
        assertEquals("Twitter", text(albums, 1, R.id.albumTitle));
        assertEquals("(2 Items)", text(albums, 1, R.id.totalImage));

        // Delete on an album removes its newest file.
        albums.getChildAt(1).findViewById(R.id.imgDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_submit).performClick();
        assertFalse(new File(social, "Twitter/a.mp4").exists());
        assertTrue(new File(social, "Twitter/b.jpg").exists());
        waitFor(() -> "(1 Items)".equals(text(albums, 1, R.id.totalImage)));
        // A second delete takes the next newest file; an album left empty leaves the grid.
        albums.getChildAt(1).findViewById(R.id.imgDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_submit).performClick();
        assertFalse(new File(social, "Twitter/b.jpg").exists());
        waitFor(() -> albums.getAdapter().getItemCount() == 1 && albums.getChildCount() == 1);
        assertEquals("InstaDp", text(albums, 0, R.id.albumTitle));

        albums.getChildAt(0).findViewById(R.id.cv).performClick();
        next = shadowOf(downloads).getNextStartedActivity();
        assertEquals(VK_MyFolderActivity.class.getName(), next.getComponent().getClassName());
        // The album's absolute path is passed in the "path" extra, and the folder screen shows
        // "Insta DP" as its title.
        assertEquals(new File(social, "InstaDp").getAbsolutePath(), next.getStringExtra("path"));
        VK_MyFolderActivity folder = Robolectric.buildActivity(VK_MyFolderActivity.class, next).setup().get();
        assertEquals("Insta DP", ((TextView) folder.findViewById(R.id.txtdirectoryname)).getText().toString());
        RecyclerView files = folder.findViewById(R.id.recyclerViewCreation);
        waitFor(() -> files.getAdapter() != null && files.getAdapter().getItemCount() == 3 && files.getChildCount() == 3);

        files.getChildAt(0).findViewById(R.id.imageView).performClick();
        next = shadowOf(folder).getNextStartedActivity();
        assertEquals(VK_ImageShowActivity.class.getName(), next.getComponent().getClassName());

        // Back returns to My downloads.
        folder.onBackPressed();
        next = shadowOf(folder).getNextStartedActivity();
        assertEquals(VK_MyDownloadActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(folder.isFinishing());
    }

    @Test
    public void myFolderViewersShareAndRepostTheSavedFile() throws Exception {
        File twitter = new File(ShareHelper.twitterDirPath);
        byte[] clip = bytes(12, 4);
        byte[] pic = bytes(10, 3);
        write(new File(twitter, "clip.mp4"), clip);
        write(new File(twitter, "pic.jpg"), pic);
        Intent open = new Intent(app, VK_MyFolderActivity.class).putExtra("path", twitter.getAbsolutePath());
        VK_MyFolderActivity folder = Robolectric.buildActivity(VK_MyFolderActivity.class, open).setup().get();
        RecyclerView files = folder.findViewById(R.id.recyclerViewCreation);
        waitFor(() -> files.getAdapter() != null && files.getChildCount() == 2);

        // Child 1 is expected to be pic.jpg and child 0 clip.mp4; the viewer is built from the
        // intent the tap started.
        files.getChildAt(1).findViewById(R.id.imageView).performClick();
        Activity image = Robolectric.buildActivity(VK_ImageShowActivity.class, shadowOf(folder).getNextStartedActivity()).setup().get();
        assertArrayEquals(pic, sharedStream(image, R.id.shareimg));
        assertArrayEquals(pic, sharedStream(image, R.id.repost));
        files.getChildAt(0).findViewById(R.id.imageView).performClick();
        Activity player = Robolectric.buildActivity(VK_PlayVideoActivity.class, shadowOf(folder).getNextStartedActivity()).setup().get();
        assertArrayEquals(clip, sharedStream(player, R.id.shareimg));
        assertArrayEquals(clip, sharedStream(player, R.id.repost));
    }

    /** Taps the viewer's button and reads back the stream of the SEND it starts (inside a chooser or not). */
    private byte[] sharedStream(Activity viewer, int button) throws IOException {
        viewer.findViewById(button).performClick();
        Intent sent = shadowOf(viewer).getNextStartedActivity();
        if (Intent.ACTION_CHOOSER.equals(sent.getAction())) {
            sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        try (InputStream in = app.getContentResolver().openInputStream(sent.getParcelableExtra(Intent.EXTRA_STREAM))) {
            return in.readAllBytes();
        }
    }

    /**
     * The Twitter screen is reached through the hub's button; the test also checks that the button
     * targets VK_TwitterActivity.
     */
    private VK_TwitterActivity openTwitter() {
        VK_AllVideoDownloaderActivity hub = Robolectric.buildActivity(VK_AllVideoDownloaderActivity.class).setup().get();
        hub.findViewById(R.id.lvTwitterVidDownloader).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(VK_TwitterActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(VK_TwitterActivity.class, next).setup().get();
    }

    /**
     * Returns 0 while the saved fragment or its adapter does not exist yet, so that waitFor can
     * poll before the screen is built.
     */
    private static int savedCount() {
        RecyclerView list = SavedFilesFragment.recyclerView;
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static boolean loadingDialogShowing() {
        return ShareHelper.loadingDialog != null && ShareHelper.loadingDialog.isShowing();
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Runs the main looper until done holds (background threads post their results to it). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private static byte[] bytes(int size, int value) {
        byte[] b = new byte[size];
        Arrays.fill(b, (byte) value);
        return b;
    }

    private static void write(File file, byte[] content) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    /**
     * Deletes children before their parent, because File.delete fails on a folder that is not
     * empty.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
