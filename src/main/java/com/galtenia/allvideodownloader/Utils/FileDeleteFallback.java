/*
 * Deletes a file through the media store once a direct delete has failed, matching the row whose
 * DATA column equals the file's absolute path, and shows a short toast naming the file when no row
 * was removed.
 */
package com.galtenia.allvideodownloader.Utils;

import android.app.Activity;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

/**
 * Used when File.delete() fails, as it can under scoped storage: asks the media store to delete
 * the file, and tells the user when that fails too.
 */
public final class FileDeleteFallback {

    public static void handleDeleteFailure(Activity activity, File file) {
        int deleted = 0;
        try {
            // The external Files URI covers every media type, so one call can match an image, a
            // video or any other file; delete returns the number of rows removed.
            deleted = activity.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A thrown exception leaves deleted at 0, so an error and a path with no matching row both
        // end in the toast.
        if (deleted == 0) {
            Toast.makeText(activity, "Could not delete " + file.getName(), Toast.LENGTH_SHORT).show();
        }
    }
}
