package com.galtenia.allvideodownloader.VKInstagram;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Run on the UI thread so the adapter hears about new data there. A null adapter is skipped.
 */
public final class AdapterRefreshRunnable implements Runnable {
    public final StoriesLoadCallback parent;

    public AdapterRefreshRunnable(StoriesLoadCallback callback) {
        this.parent = callback;
    }

    @Override
    public final void run() {
        RecyclerView.Adapter<?> adapter = this.parent.outer.owner.storyItemAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
