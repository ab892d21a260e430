/*
 * When the media scanner finishes with a saved file, posts a refresh of the downloads list to the
 * UI thread of the fragment's static activity.
 */
package com.galtenia.allvideodownloader.VKBusiness;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
    MediaScanCompletionListener() {
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        StatusSaverFragment.activity.runOnUiThread(new ScanRefreshRunnable());
    }
}
