/*
 * Refreshes the story list: run() follows the callback to its task's owner and, when that owner's
 * storyItemAdapter is set, calls notifyDataSetChanged on it.
 */
package com.galtenia.allvideodownloader.VKInstagram;

import androidx.recyclerview.widget.RecyclerView;

public final class AdapterRefreshRunnable implements Runnable {
    public final StoriesLoadCallback callback;

    public AdapterRefreshRunnable(StoriesLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        RecyclerView.Adapter<?> adapter = this.callback.task.owner.storyItemAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
