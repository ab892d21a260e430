package com.galtenia.allvideodownloader.VKInstagram;

import app.instagram.InstaVideoFragment;

public final class StoriesLoadCallback implements InstaVideoFragment.SaveCompleteListener {
    public final VK_ActivityInstaStories.ImageDownloadTask task;

    public StoriesLoadCallback(VK_ActivityInstaStories.ImageDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void onDone() {
        // runOnUiThread moves the adapter refresh onto the UI thread, whichever thread calls
        // onDone.
        this.task.owner.runOnUiThread(new AdapterRefreshRunnable(this));
    }
}
