/*
 * Scan-completion callback that does nothing, for scans whose result needs no follow-up.
 */
package com.galtenia.allvideodownloader.Utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class EmptyScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
