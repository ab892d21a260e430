package fragments;

import android.view.View;

import status.ui.StatusAdapter;

/**
 * Creates the adapter for the saved files and hides the progress bar.
 */
public final class AdapterUpdater implements Runnable {

    public AdapterUpdater() {
    }

    @Override
    public final void run() {
        // Builds a new adapter on every run over the shared list. It touches views, so it must run
        // on the main thread.
        SavedFilesFragment.adapter = new StatusAdapter(SavedFilesFragment.activity, SavedFilesFragment.fileList, 1);
        SavedFilesFragment.recyclerView.setAdapter(SavedFilesFragment.adapter);
        SavedFilesFragment.adapter.notifyDataSetChanged();
        SavedFilesFragment.progressBar.setVisibility(View.GONE);
    }
}
