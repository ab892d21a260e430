package com.galtenia.allvideodownloader.VKInstagram;

import app.instagram.InstaVideoFragment;

public final class StoriesLoadCallback implements InstaVideoFragment.SaveCompleteListener {
    public final VK_ActivityInstaStories.ImageDownloadTask outer;

    public StoriesLoadCallback(VK_ActivityInstaStories.ImageDownloadTask task) {
        this.outer = task;
    }

    @Override
    public final void onDone() {
        // runOnUiThread moves the adapter refresh onto the UI thread, whichever thread calls
        // onDone.
        this.outer.owner.runOnUiThread(new AdapterRefreshRunnable(this));
    }
}
