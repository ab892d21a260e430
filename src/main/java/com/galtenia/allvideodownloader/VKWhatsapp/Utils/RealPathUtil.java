/*
 * Turns a file or external-storage document uri into a filesystem path string, or returns null
 * when it cannot.
 */
package com.galtenia.allvideodownloader.VKWhatsapp.Utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

/**
 * Maps a status uri to the file it stands for: a file uri to its path, and a document of the
 * external-storage provider ("primary:Android/media/...") to the same place on the primary volume.
 */
public final class RealPathUtil {

    public static String getRealPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            // The limit of 2 keeps any further colons inside the path part.
            String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
            // split always returns at least one element, so split[0] is safe, and
            // "primary:Android/media/x" splits into "primary" and "Android/media/x".
            if ("primary".equalsIgnoreCase(split[0]) && split.length == 2) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        }
        // Other schemes, other providers and non-primary volumes all end here.
        return null;
    }
}
