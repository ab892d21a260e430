/*
 * Makes the fragment's no-data layout visible again. onCreateView hides that layout whenever the
 * download folder exists.
 */
package app.instagram;

import android.view.View;

public final class ShowNoDataRunnable implements Runnable {
    public final VideoDownloadedFragment fragment;

    public ShowNoDataRunnable(VideoDownloadedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.noDataLayout.setVisibility(View.VISIBLE);
    }
}
