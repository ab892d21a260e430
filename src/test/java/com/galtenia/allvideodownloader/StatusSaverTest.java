/*
 * Tests the two status-saver screens end to end on a Robolectric device. The device has a primary
 * volume and an ExternalStorageProvider, so that a tree URI returned from the folder picker
 * resolves to real files. Each test writes a status folder and answers the picker through grant.
 * It then drives rows of the status list: view, share and save. It waits on the media scanner for
 * the saved copy and deletes that copy from the saved tab. Screens are reached through static
 * fields of the fragments, and settle advances the main looper between steps.
 */
package com.galtenia.allvideodownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.externalstorage.ExternalStorageProvider;
import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKBusiness.StatusSaverFragment;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.Activity.VK_ImageShowActivity;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.Activity.VK_PlayVideoActivity;
import com.galtenia.allvideodownloader.VKBusiness.VK_BusinessStatusActivity;
import com.galtenia.allvideodownloader.VKWhatsapp.VK_WhatsStatusSaverActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import app.status.MediaScanListener;
import app.status.SavedFilesFragment;
import app.status.StatusFragment;
import downloads.DownloadedFiles;
import saved.SavedStatusFragment;

/**
 * Both status savers on API 35: the status folder is granted through the folder picker (the
 * stand-in external-storage provider serves it), listed, saved from, and the saved copy is
 * listed and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {

    /**
     * Runs before every test. The volume id "primary" is the prefix that every document id passed
     * to grant starts with, so without this volume those ids would not resolve.
     */
    @Before
    public void device() {
        // The system parts the code reaches: the primary volume and its documents provider.
        Context app = RuntimeEnvironment.getApplication();
        File root = Environment.getExternalStorageDirectory();
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "primary", root, "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).setIsEmulated(true).build());
        Robolectric.setupContentProvider(ExternalStorageProvider.class, ExternalStorageProvider.AUTHORITY);
    }

    @Test
    public void whatsappSaverListsSavesAndDeletesStatuses() throws Exception {
        // The folder holds a.jpg, b.jpg, c.mp4 and .nomedia, and the list must show three rows, so
        // the .nomedia file must not be listed.
        File statuses = statusFolder("Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
        Activity activity = Robolectric.buildActivity(VK_WhatsStatusSaverActivity.class).setup().get();
        settle();
        View savedEmpty = SavedFilesFragment.noFilesText;
        assertEquals(View.VISIBLE, savedEmpty.getVisibility());

        // A correct grant hides the permission layout, lists the folder, and records the grant in
        // the MY_PREFS flag.
        grant(activity, "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
        assertEquals(View.GONE, activity.findViewById(R.id.lay_permission).getVisibility());
        RecyclerView list = StatusFragment.recyclerView;
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(activity.getSharedPreferences("MY_PREFS", 0).getBoolean("Whpermissions", false));

        // Save a row of the other type than the last row drawn: the name must follow the tapped row.
        int last = StatusFragment.mediaUris.size() - 1;
        // Example: if the list ends with c.mp4, name is a.jpg, and tapping it must open the image
        // viewer; otherwise c.mp4 must open the player.
        boolean lastIsVideo = StatusFragment.mediaUris.get(last).toString().endsWith(".mp4");
        String name = lastIsVideo ? "a.jpg" : "c.mp4";
        // The tapped URI is rebuilt from the first entry's URI, so it equals the list entry only
        // if the list holds tree-based document URIs; if it does not, indexOf gives -1 and no
        // holder is found.
        int tapped = StatusFragment.mediaUris.indexOf(documentUri(StatusFragment.mediaUris.get(0), name));
        StatusFragment.StatusAdapter.StatusViewHolder row =
                (StatusFragment.StatusAdapter.StatusViewHolder) list.findViewHolderForAdapterPosition(tapped);
        Uri tappedUri = StatusFragment.mediaUris.get(tapped);
        row.itemView.performClick();
        settle();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals((lastIsVideo ? VK_ImageShowActivity.class : VK_PlayVideoActivity.class).getName(),
                viewer.getComponent().getClassName());
        // The viewer gets the document URI as a string under the key "PathVideo", for pictures as
        // well as videos.
        assertEquals(tappedUri.toString(), viewer.getStringExtra("PathVideo"));
        row.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a SEND whose stream is the tapped document URI itself, not a copy of
        // it.
        assertEquals(tappedUri, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // Saving copies the file under its own name into ShareHelper.whatsappDirPath. The save
        // button then becomes INVISIBLE, the copy is handed to the media scanner, and a toast with
        // R.string.download is shown.
        row.saveButton.performClick();
        File copy = new File(ShareHelper.whatsappDirPath, name);
        awaitCopy(copy, new File(statuses, name));
        assertEquals(View.INVISIBLE, row.saveButton.getVisibility());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getPath()));
        assertEquals(activity.getString(R.string.download), ShadowToast.getTextOfLatestToast());

        // The download_txt tab must switch the pager to page 1, the saved tab.
        activity.findViewById(R.id.download_txt).performClick();
        settle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());

        // The scan's completion reloads the saved tab, which then lists the copy.
        new MediaScanListener().onScanCompleted(copy.getPath(), null);
        settle();
        assertEquals(1, SavedFilesFragment.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, savedEmpty.getVisibility());

        // The adapter drops the row at once, but the empty text only shows after loadFiles runs
        // and the looper settles.
        deleteFirst(SavedFilesFragment.recyclerView);
        assertFalse(copy.exists());
        assertEquals(0, SavedFilesFragment.recyclerView.getAdapter().getItemCount());
        SavedFilesFragment.loadFiles();
        settle();
        assertEquals(View.VISIBLE, savedEmpty.getVisibility());
        // A later visit lists the granted folder at once, from the remembered grant.
        Robolectric.buildActivity(VK_WhatsStatusSaverActivity.class).setup();
        settle();
        assertEquals(3, StatusFragment.recyclerView.getAdapter().getItemCount());
    }

    /**
     * Same flow for the second saver, which uses its own fragment fields, the saveIcon button, the
     * W4bpermissions flag and ShareHelper.whatsappBusinessDirPath.
     */
    @Test
    public void businessSaverListsSavesAndDeletesStatuses() throws Exception {
        File statuses = statusFolder("Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses");
        Activity activity = Robolectric.buildActivity(VK_BusinessStatusActivity.class).setup().get();
        settle();
        assertEquals(View.VISIBLE, SavedStatusFragment.noFilesText.getVisibility());

        grant(activity, "primary:Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses");
        RecyclerView list = StatusSaverFragment.statusRecyclerView;
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(activity.getSharedPreferences("MY_PREFS", 0).getBoolean("W4bpermissions", false));

        int last = StatusSaverFragment.mediaList.size() - 1;
        boolean lastIsVideo = StatusSaverFragment.mediaList.get(last).toString().endsWith(".mp4");
        String name = lastIsVideo ? "a.jpg" : "c.mp4";
        int tapped = StatusSaverFragment.mediaList.indexOf(documentUri(StatusSaverFragment.mediaList.get(0), name));
        StatusSaverFragment.StatusAdapter.StatusViewHolder row =
                (StatusSaverFragment.StatusAdapter.StatusViewHolder) list.findViewHolderForAdapterPosition(tapped);
        row.saveIcon.performClick();
        File copy = new File(ShareHelper.whatsappBusinessDirPath, name);
        awaitCopy(copy, new File(statuses, name));
        assertEquals(View.INVISIBLE, row.saveIcon.getVisibility());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getPath()));

        // What the scan's completion runs: the saved tab lists the copy.
        DownloadedFiles.refresh();
        settle();
        assertEquals(1, SavedStatusFragment.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, SavedStatusFragment.noFilesText.getVisibility());

        deleteFirst(SavedStatusFragment.recyclerView);
        assertFalse(copy.exists());
        // No settle follows, so refresh must show the empty text without waiting on the looper.
        DownloadedFiles.refresh();
        assertEquals(View.VISIBLE, SavedStatusFragment.noFilesText.getVisibility());
    }

    @Test
    public void wrongFolderIsRefusedAndAnEmptyGrantedFolderListsNothing() throws Exception {
        // The folder exists but is empty; mkdirs is not asserted, since it is the only thing
        // written.
        new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media/.Statuses").mkdirs();
        Activity activity = Robolectric.buildActivity(VK_WhatsStatusSaverActivity.class).setup().get();
        settle();

        // A grant for the parent folder is refused: a toast is shown, no flag is stored and the
        // permission layout stays visible.
        grant(activity, "primary:Android/media");
        assertEquals("You Give Wrong Folder Permission", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.getSharedPreferences("MY_PREFS", 0).getBoolean("Whpermissions", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_permission).getVisibility());

        grant(activity, "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
        // The empty but correct folder gives zero rows, and the list itself stays visible rather
        // than being hidden.
        assertEquals(0, StatusFragment.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, StatusFragment.recyclerView.getVisibility());
    }

    @Test
    public void topLevelStatusFoldersAreGrantedAndListedOnLaterVisits() throws Exception {
        // With no status folder under Android/media the picker opens at the top-level one.
        statusFolder("WhatsApp Business/Media/.Statuses");
        // Both top-level folders exist before either saver opens, so each picker must target its
        // own folder.
        statusFolder("WhatsApp/Media/.Statuses");
        grant(Robolectric.buildActivity(VK_BusinessStatusActivity.class).setup().get(),
                "primary:WhatsApp Business/Media/.Statuses");
        assertEquals(3, StatusSaverFragment.statusRecyclerView.getAdapter().getItemCount());
        Robolectric.buildActivity(VK_BusinessStatusActivity.class).setup();
        settle();
        assertEquals(3, StatusSaverFragment.statusRecyclerView.getAdapter().getItemCount());

        grant(Robolectric.buildActivity(VK_WhatsStatusSaverActivity.class).setup().get(), "primary:WhatsApp/Media/.Statuses");
        assertEquals(3, StatusFragment.recyclerView.getAdapter().getItemCount());
        Robolectric.buildActivity(VK_WhatsStatusSaverActivity.class).setup();
        settle();
        assertEquals(3, StatusFragment.recyclerView.getAdapter().getItemCount());
    }

    /** Writes two pictures, a video and the .nomedia marker into the status folder. */
    private static File statusFolder(String relative) throws IOException {
        // assertTrue on mkdirs fails if the folder already exists, so each path can be created
        // only once in a test.
        File dir = new File(Environment.getExternalStorageDirectory(), relative);
        assertTrue(dir.mkdirs());
        write(new File(dir, "a.jpg"), 1);
        write(new File(dir, "b.jpg"), 2);
        write(new File(dir, "c.mp4"), 3);
        write(new File(dir, ".nomedia"), 0);
        return dir;
    }

    private static void write(File file, int seed) throws IOException {
        // Sizes are 3000 + seed bytes, and byte i holds i * seed. Example: b.jpg is 3002 bytes of
        // 0, 2, 4, and so on; .nomedia (seed 0) is 3000 zero bytes. Files differ in both size and
        // content, so a copy of the wrong file fails the comparison in awaitCopy.
        byte[] bytes = new byte[3000 + seed];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * seed);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /** Taps the permission button and answers the folder picker with the given folder. */
    private static void grant(Activity activity, String documentId) {
        // The button must start the picker for a result with ACTION_OPEN_DOCUMENT_TREE; the
        // picker's answer is the tree URI for documentId under the provider's authority, returned
        // with RESULT_OK.
        activity.findViewById(R.id.btn_permission).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(picker);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        Uri tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, documentId);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree));
        settle();
    }

    /**
     * Swaps the last path segment of a sibling's document id and keeps the sibling's tree.
     * Example: "primary:…/.Statuses/b.jpg" with "a.jpg" gives "primary:…/.Statuses/a.jpg". An id
     * with no '/' gives just the name, because lastIndexOf returns -1.
     */
    private static Uri documentUri(Uri sibling, String name) {
        String parent = DocumentsContract.getDocumentId(sibling);
        return DocumentsContract.buildDocumentUriUsingTree(sibling,
                parent.substring(0, parent.lastIndexOf('/') + 1) + name);
    }

    /** Waits until the save task has handed the copy to the media scanner, its last step. */
    private static void awaitCopy(File copy, File source) throws Exception {
        // Polls up to 100 times at 50 ms, about five seconds, idling the main looper each time so
        // that results the save task posts get run.
        for (int i = 0; i < 100 && !ShadowMediaScannerConnection.getSavedPaths().contains(copy.getPath()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The scan request is the last step, but UI updates posted after it still need a real-time
        // pause and a settle before the button and toast are checked.
        Thread.sleep(200);
        settle();
        // If the copy never arrived, the read throws or the bytes differ, and either fails the
        // test.
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(copy.toPath()));
    }

    /** Taps the delete icon of the first saved row and confirms. */
    private static void deleteFirst(RecyclerView saved) {
        // In a saved row the view with id R.id.save is the delete icon; the confirm dialog it
        // opens is taken as the latest dialog.
        saved.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_submit).performClick();
        settle();
    }

    /**
     * Advances the main looper clock by 500 ms and runs tasks that come due; it does not wait for
     * background threads.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
