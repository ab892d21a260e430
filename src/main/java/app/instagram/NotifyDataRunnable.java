/*
 * Posted to the UI thread by ScanDoneCallback, it refreshes the fragment's reels list after a
 * saved file is scanned, and skips a null adapter.
 */
package app.instagram;

import androidx.recyclerview.widget.RecyclerView;

public final class NotifyDataRunnable implements Runnable {
    public final ScanDoneCallback callback;

    public NotifyDataRunnable(ScanDoneCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        RecyclerView.Adapter adapter = callback.task.fragment.reelsAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
