package fragments;

import android.view.View;

/**
 * Hides the progress bar and shows the empty-state text.
 */
public final class EmptyStateUpdater implements Runnable {

    public EmptyStateUpdater() {
    }

    @Override
    public final void run() {
        // Counterpart to AdapterUpdater when nothing is found. It touches views, so it runs on the
        // main thread.
        SavedFilesFragment.progressBar.setVisibility(View.GONE);
        SavedFilesFragment.noFilesText.setVisibility(View.VISIBLE);
    }
}
