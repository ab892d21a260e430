/*
 * Drives the Instagram download screen of VK_InstaDashboardActivity from link to saved file under
 * Robolectric. setUp starts StandInServer, installs InstagramRoutes and opens the activity. Each
 * test then writes media under the server's media directory in an instagram/user/code/name tree,
 * types a link for that code and polls until the file appears under ShareHelper.instaDirPath.
 * Downloads finish off the main thread, so every wait idles the main looper in a loop with short
 * sleeps to let posted UI work run. Two tests skip the screen and run DownloadFile directly
 * against a local socket server, to cover chunked bodies that have no length and bodies that break
 * off.
 */
package com.galtenia.allvideodownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;

import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.DownloadFile;
import com.galtenia.allvideodownloader.VKInstagram.VK_InstaDashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import server.InstagramRoutes;
import server.StandInServer;

/** The Instagram post downloader against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class InstagramPostTest {

    /**
     * Root of the instagram tree inside the server's media directory; addFile writes every test's
     * media below it.
     */
    private File posts;
    private VK_InstaDashboardActivity activity;

    @Before
    public void setUp() {
        StandInServer server = StandInServer.start();
        InstagramRoutes.install(server);
        posts = new File(server.mediaDir(), "instagram");
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so the permissions are already held when its setup
        // runs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(VK_InstaDashboardActivity.class).setup().get();
        // Runs whatever the activity posted during setup before any test touches its views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes bytes to posts/user/code/name, creating the folders, and returns the same array so
     * the test can compare the download with it; ("anna", "VIDEO1", "clip.mp4") gives
     * instagram/anna/VIDEO1/clip.mp4.
     */
    private byte[] addFile(String user, String code, String name, byte[] bytes) throws Exception {
        File file = new File(posts, user + "/" + code + "/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return bytes;
    }

    private static byte[] video(int size) {
        byte[] bytes = new byte[size];
        // The generator is seeded with the size, so a given size always yields the same bytes from
        // run to run; the content is random, not a real video.
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    private static byte[] picture() throws Exception {
        // An 8×6 RGB image encoded as PNG with ImageIO gives valid picture bytes whose exact
        // length the tests never fix, which is why they wait for it with size -1.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void download(String link) {
        // Types the link and clicks login_btn1, the same path a user takes; the result arrives
        // asynchronously.
        EditText input = activity.findViewById(R.id.et_text);
        input.setText(link);
        activity.findViewById(R.id.login_btn1).performClick();
    }

    /** Idles the main looper until the file has the given size (or any size when size < 0). */
    private static File waitFor(String name, long size) throws InterruptedException {
        File file = new File(ShareHelper.instaDirPath + name);
        // Up to 300 rounds of 50 ms, about 15 seconds, stopping early once the file exists with
        // exactly size bytes, or with any non-empty length when size < 0. On timeout the file is
        // still returned, so the caller's assertion reports the failure.
        for (int i = 0; i < 300 && !(file.isFile() && (size < 0 ? file.length() > 0 : file.length() == size)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle runs callbacks that were posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
        return file;
    }

    @Test
    public void videoPostIsSavedUnderItsMediaName() throws Exception {
        byte[] bytes = addFile("anna", "VIDEO1", "clip.mp4", video(70_000));
        // The query string after the post code must not keep the post from being found.
        download("https://www.instagram.com/p/VIDEO1/?igsh=abc");
        File saved = waitFor("clip.mp4", bytes.length);
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void carouselSavesEveryItem() throws Exception {
        // The post folder holds two items, a picture and a clip, and both must end up saved.
        addFile("bob", "CAROUSEL1", "a.png", picture());
        byte[] clip = addFile("bob", "CAROUSEL1", "b.mp4", video(40_000));
        download("https://www.instagram.com/p/CAROUSEL1/");
        assertArrayEquals(clip, Files.readAllBytes(waitFor("b.mp4", clip.length).toPath()));
        assertTrue(waitFor("a.png", -1).length() > 0);
    }

    @Test
    public void reelLinkFallsBackToThePostQuery() throws Exception {
        byte[] bytes = addFile("carla", "REEL1", "reel.mp4", video(30_000));
        download("https://www.instagram.com/reel/REEL1/");
        // For a reel link the expected name joins the owner and the media name with an underscore,
        // unlike the plain /p/ case.
        File saved = waitFor("carla_reel.mp4", bytes.length);
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void downloadWithoutLengthIsSavedWhole() throws Exception {
        byte[] bytes = video(20_000);
        // With sent equal to the full length, the whole chunk and the terminating zero chunk are
        // sent, but no Content-Length header.
        File saved = save("nolength.mp4", chunkedServer(bytes, bytes.length));
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void failedDownloadLeavesNoFile() throws Exception {
        // The media address answers 404; then a connection breaks off halfway.
        assertFalse(save("missing.mp4", "https://scontent.cdninstagram.com/v/nobody/NONE/missing.mp4").exists());
        byte[] bytes = video(20_000);
        // Only 10,000 of the 20,000 bytes go out before the socket closes, so the body ends short
        // of its declared chunk.
        assertFalse(save("halfway.mp4", chunkedServer(bytes, bytes.length / 2)).exists());
    }

    /** Runs the downloader on url into the Insta folder and waits for its end, the UI thread's part included. */
    private File save(String name, String url) throws Exception {
        File file = new File(ShareHelper.instaDirPath + name);
        DownloadFile task = new DownloadFile(activity);
        // Arguments are the target path first, then the url.
        task.execute(file.getPath(), url);
        // Waits up to 20 seconds for the background part; the idle after it runs what the task
        // posted to the main thread.
        task.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return file;
    }

    /**
     * A server on this machine answering both requests of a download with the bytes in one chunk,
     * so with no length, and breaking off after the first sent of them.
     */
    private static String chunkedServer(byte[] bytes, int sent) throws IOException {
        // Port 0 picks a free port, with a backlog of 2 on loopback only.
        ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (ServerSocket s = server) {
                // Serves exactly two connections, then the try-with-resources closes the listening
                // socket.
                for (int i = 0; i < 2; i++) {
                    try (Socket socket = s.accept()) {
                        // A single read of up to 4096 bytes takes in the request without parsing
                        // it; every request gets the same answer.
                        socket.getInputStream().read(new byte[4096]);
                        OutputStream out = socket.getOutputStream();
                        // The chunk size line is the full length in hex, so 20,000 bytes are
                        // announced as 4e20 even when fewer follow.
                        out.write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\nConnection: close\r\n\r\n"
                                + Integer.toHexString(bytes.length) + "\r\n").getBytes());
                        out.write(bytes, 0, sent);
                        // The terminator is sent only for a complete body; otherwise the socket
                        // just closes mid-chunk.
                        if (sent == bytes.length) out.write("\r\n0\r\n\r\n".getBytes());
                    }
                }
            } catch (IOException e) {
                // the test's own assertions tell what went wrong
            }
        }).start();
        // The /clip.mp4 path is only there to form a URL; the server ignores it.
        return "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/clip.mp4";
    }

    @Test
    public void emptyOrForeignLinkIsRefused() {
        download("");
        assertEquals(activity.getString(R.string.enter_url), ShadowToast.getTextOfLatestToast());
        // A link on a host other than Instagram gets a different toast from an empty one.
        download("https://example.com/p/ABC/");
        assertEquals(activity.getString(R.string.enter_valid_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privatePostWithoutLoginAsksToLogIn() throws InterruptedException {
        download("https://www.instagram.com/p/PRIVATEPOSTCODE42/");
        // Polls up to 200 rounds of 50 ms, about 10 seconds, until some alert dialog appears.
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.urlisprivate), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void downloadsTabListsTheSavedFiles() throws Exception {
        File dir = new File(ShareHelper.instaDirPath);
        dir.mkdirs();
        // The Insta folder is shared by all tests, so it is emptied first to make the counts start
        // at zero.
        for (File old : dir.listFiles()) {
            old.delete();
        }
        tapDownloadsAndSee(0);

        addFile("dora", "POST1", "one.mp4", video(1_000));
        addFile("dora", "POST2", "two.png", picture());
        addFile("dora", "POST3", "three.mp4", video(3_000));
        // Goes back to the download page, since tapDownloadsAndSee left the pager on the Downloads
        // tab.
        activity.findViewById(R.id.insta).performClick();
        download("https://www.instagram.com/p/POST1/");
        waitFor("one.mp4", 1_000);
        download("https://www.instagram.com/p/POST2/");
        waitFor("two.png", -1);
        // Two saved files must show up as two items.
        tapDownloadsAndSee(2);

        activity.findViewById(R.id.insta).performClick();
        download("https://www.instagram.com/p/POST3/");
        waitFor("three.mp4", 3_000);
        // Returning to Downloads after a third download must list three, so the list is rebuilt on
        // each visit.
        tapDownloadsAndSee(3);
    }

    /** Taps the Downloads tab and waits until its grid lists that many files (none: the empty state). */
    private void tapDownloadsAndSee(int files) throws InterruptedException {
        activity.findViewById(R.id.download).performClick();
        RecyclerView list = activity.findViewById(R.id.rvdownload);
        View noData = activity.findViewById(R.id.nodata);
        // For zero files only the empty-state view is checked; otherwise it must be gone and the
        // adapter must hold exactly that many items.
        BooleanSupplier shown = () -> files == 0 ? noData.getVisibility() == View.VISIBLE
                : noData.getVisibility() == View.GONE && list.getAdapter() != null && list.getAdapter().getItemCount() == files;
        // Up to 100 rounds of 20 ms, about 2 seconds.
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The Downloads tab is page 1 of instavp.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.instavp)).getCurrentItem());
        assertTrue(shown.getAsBoolean());
    }
}
