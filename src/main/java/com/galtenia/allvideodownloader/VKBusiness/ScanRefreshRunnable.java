/*
 * Refreshes the downloads list; it is posted to the UI thread once a media scan completes.
 */
package com.galtenia.allvideodownloader.VKBusiness;

import downloads.DownloadedFiles;

public final class ScanRefreshRunnable implements Runnable {
    ScanRefreshRunnable() {
    }

    @Override
    public final void run() {
        DownloadedFiles.refresh();
    }
}
