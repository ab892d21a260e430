/*
 * Scans a directory on a worker thread and hands the result to its owner on the UI thread,
 * choosing the owner by id. Id 2 builds a per-file list for the Insta downloads fragment; any
 * other id builds per-folder albums for My downloads. owner must match the chosen type, or the
 * cast in run() throws ClassCastException. Both paths build a fresh list off the UI thread and
 * touch the owner's shared list only on it.
 */
package tasks;

import android.view.View;

import app.instagram.ShowNoDataRunnable;
import app.instagram.VideoDownloadedFragment;

import com.galtenia.allvideodownloader.Utils.DownloadedFile;
import com.galtenia.allvideodownloader.VKActivity.VK_MyDownloadActivity;
import com.galtenia.allvideodownloader.VKWhatsapp.Models.Status;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import status.ui.StatusAdapter;

/**
 * Reads a folder off the main thread and hands the result to its screen. 1: My downloads, one
 * album per platform folder (newest file and count); 2: the Insta downloads grid, one row per file.
 */
public final class FileLoadRunnable implements Runnable {

    public final int id;
    public final Object owner;
    public final File dir;

    public FileLoadRunnable(int id, Object owner, File dir) {
        this.id = id;
        this.owner = owner;
        this.dir = dir;
    }

    @Override
    public final void run() {
        // Any id other than 2, not only 1, takes the album path.
        if (id == 2) {
            loadFiles((VideoDownloadedFragment) owner);
        } else {
            loadAlbums((VK_MyDownloadActivity) owner);
        }
    }

    private void loadAlbums(final VK_MyDownloadActivity activity) {
        final ArrayList<DownloadedFile> albums = new ArrayList<>();
        File[] folders = dir.listFiles();
        if (folders != null) {
            // A File array sorts by path name, so album order stays the same between loads.
            Arrays.sort(folders);
            for (File folder : folders) {
                File[] files = folder.listFiles();
                // Plain files and unreadable folders give null here and are skipped.
                if (files == null) {
                    continue;
                }
                File newest = null;
                int count = 0;
                for (File file : files) {
                    if (file.isFile()) {
                        count++;
                        // Keeps the file with the largest lastModified; on a tie the earlier file
                        // in the listing stays, so two files both at 1000 ms keep the first.
                        if (newest == null || file.lastModified() > newest.lastModified()) {
                            newest = file;
                        }
                    }
                }
                // Only folders holding files are shown.
                if (count > 0) {
                    albums.add(new DownloadedFile(folder.getAbsolutePath(), newest, count, folder.getName()));
                }
            }
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.downloadedFiles.clear();
                activity.downloadedFiles.addAll(albums);
                // The adapter is notified only when one is set; the list is filled either way, so
                // an adapter attached later still sees it.
                if (activity.recyclerView.getAdapter() != null) {
                    activity.recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    private void loadFiles(final VideoDownloadedFragment fragment) {
        final ArrayList<Status> statuses = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                // Unlike the album path there is no isFile check here, so subfolders inside dir
                // are listed as items too.
                statuses.add(new Status(file, file.getName(), file.getAbsolutePath()));
            }
        }
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                // An empty or unreadable folder shows the no-data view and leaves items and the
                // adapter as they were.
                if (statuses.isEmpty()) {
                    new ShowNoDataRunnable(fragment).run();
                    return;
                }
                fragment.noDataLayout.setVisibility(View.GONE);
                fragment.items.clear();
                fragment.items.addAll(statuses);
                // A new adapter is built on each load with mode 1, where My folder's loader passes
                // 0.
                fragment.adapter = new StatusAdapter(fragment.getActivity(), fragment.items, 1);
                fragment.recyclerView.setAdapter(fragment.adapter);
            }
        });
    }
}
