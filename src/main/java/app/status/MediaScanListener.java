/*
 * Reloads the saved-files list by posting ScanCompleteRunnable to the status screen's activity
 * when the media scanner finishes a saved file.
 */
package app.status;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Posting keeps the reload on the UI thread.
        StatusFragment.activity.runOnUiThread(new ScanCompleteRunnable());
    }
}
