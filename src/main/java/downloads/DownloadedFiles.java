/*
 * Rebuilds the saved-files grid from disk by rewriting SavedStatusFragment's static list and
 * views. refresh touches views, so it must run on the UI thread after the fragment has set those
 * statics, or it throws.
 */
package downloads;

import android.view.View;

import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKWhatsapp.Models.Status;

import java.io.File;
import java.util.Arrays;

import saved.SavedStatusFragment;
import status.ui.StatusAdapter;

/**
 * Lists the saved Business statuses into SavedStatusFragment's grid; an empty or missing folder
 * shows the no-files text.
 */
public final class DownloadedFiles {

    public static void refresh() {
        // listFiles returns null when the folder is missing or unreadable; that case falls through
        // with an empty list.
        File[] allFiles = new File(ShareHelper.whatsappBusinessDirPath).listFiles();
        // Cleared before filling so that repeated refreshes do not duplicate entries.
        SavedStatusFragment.files.clear();
        if (allFiles != null) {
            // Sorts by File's natural order, comparing path names, so the order is stable across
            // refreshes.
            Arrays.sort(allFiles);
            for (File file : allFiles) {
                SavedStatusFragment.files.add(new Status(file, file.getName(), file.getAbsolutePath()));
            }
        }
        // A new adapter is built on every refresh; the 1 is passed to it as is.
        SavedStatusFragment.adapter = new StatusAdapter(SavedStatusFragment.activity, SavedStatusFragment.files, 1);
        SavedStatusFragment.recyclerView.setAdapter(SavedStatusFragment.adapter);
        SavedStatusFragment.noFilesText.setVisibility(SavedStatusFragment.files.isEmpty() ? View.VISIBLE : View.GONE);
        SavedStatusFragment.progressBar.setVisibility(View.GONE);
        // Stops the pull-to-refresh spinner whether or not any files were found.
        SavedStatusFragment.swipeRefresh.setRefreshing(false);
    }
}
