/*
 * Refreshes the saved-files list by calling SavedFilesFragment.loadFiles on each pull-to-refresh
 * swipe.
 */
package app.status;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    @Override
    public final void onRefresh() {
        SavedFilesFragment.loadFiles();
    }
}
