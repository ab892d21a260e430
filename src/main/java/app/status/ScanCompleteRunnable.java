/*
 * Reloads the saved-files list through SavedFilesFragment.loadFiles; MediaScanListener posts it to
 * the UI thread.
 */
package app.status;

public final class ScanCompleteRunnable implements Runnable {
    @Override
    public final void run() {
        SavedFilesFragment.loadFiles();
    }
}
