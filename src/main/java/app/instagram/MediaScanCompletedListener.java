package app.instagram;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Turns the end of a media scan into the callback's onDone, which may be called off the UI thread.
 */
public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final InstaVideoFragment.SaveCompleteListener callback;

    public MediaScanCompletedListener(InstaVideoFragment.SaveCompleteListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Path and uri are ignored; only completion is reported.
        callback.onDone();
    }
}
