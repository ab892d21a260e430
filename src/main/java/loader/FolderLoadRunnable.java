/*
 * Builds the My folder grid's list from one directory on a worker thread, then swaps it into the
 * activity through the activity's handler. run() lists and sorts the entries and wraps each plain
 * file as a Status. It then posts a UI step that replaces the contents of the activity's shared
 * items list and installs a fresh adapter over that list.
 */
package loader;

import com.galtenia.allvideodownloader.VKActivity.VK_MyFolderActivity;
import com.galtenia.allvideodownloader.VKWhatsapp.Models.Status;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import status.ui.StatusAdapter;

/**
 * Lists the files of one folder off the main thread and shows them in My folder's grid.
 */
public final class FolderLoadRunnable implements Runnable {

    public final int id;
    public final VK_MyFolderActivity activity;
    public final File dir;

    public FolderLoadRunnable(int id, VK_MyFolderActivity activity, File dir) {
        this.id = id;
        this.activity = activity;
        this.dir = dir;
    }

    @Override
    public final void run() {
        final ArrayList<Status> statuses = new ArrayList<>();
        // listFiles() returns null when dir is missing or unreadable; the grid is then cleared and
        // shows nothing instead of failing.
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    statuses.add(new Status(file, file.getName(), file.getAbsolutePath()));
                }
            }
        }
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.items.clear();
                activity.items.addAll(statuses);
                activity.adapter = new StatusAdapter(activity, activity.items, 0);
                activity.recyclerView.setAdapter(activity.adapter);
            }
        });
    }
}
