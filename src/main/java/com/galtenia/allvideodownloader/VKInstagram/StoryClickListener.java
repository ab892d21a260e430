package com.galtenia.allvideodownloader.VKInstagram;

import android.view.View;
import android.widget.ProgressBar;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.MyApplication;
import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.Prefs;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story.StoryReel;

import api.StoryDownloader;
import observer.ApiObserver;

/**
 * Opens the tapped reel's stories. The request URL comes from the activity's prefix and suffix
 * plus the stored user and session ids.
 */
public final class StoryClickListener implements listeners.StoryClickHandler {
    public final VK_ActivityInstaStories.StoryItemsCallback stories;

    @Override
    public final void onStoryClick(StoryReel storyItem) {
        VK_ActivityInstaStories storiesActivity = this.stories.outer;
        // The tapped reel's user id goes to loadStories separately from the URL.
        String userId = String.valueOf(storyItem.getUser().getPk());

        ProgressBar loadingView = VK_ActivityInstaStories.loadingBar;

        try {
            // With no connection only a toast is shown and nothing loads.
            if (!MyApplication.isNetworkConnected(storiesActivity.activity)) {
                ShareHelper.showToast(storiesActivity.activity, storiesActivity.activity.getResources().getString(R.string.no_net_conn));

            } else if(storiesActivity.storyDownloader != null) {
                // Shown before loading starts. Nothing in this method hides it again.
                storiesActivity.progressBar.setVisibility(View.VISIBLE);
                StoryDownloader stories = storiesActivity.storyDownloader;
                ApiObserver parent = storiesActivity.reelsCallback;

                String urlPrefix = storiesActivity.userIdPrefix;

                // Missing prefs give empty strings, so the URL is still built, just without that
                // id.
                String user_id = Prefs.getInstance(storiesActivity.activity).getString("user_id", "");

                String urlSuffix = storiesActivity.sessionPrefix;

                String session_id = Prefs.getInstance(storiesActivity.activity).getString("session_id", "");

                // Order is prefix, user id, suffix, session id, e.g. "a" + "7" + "b" + "s1" gives
                // "a7bs1".
                String url = urlPrefix + user_id + urlSuffix + session_id;

                stories.loadStories(parent, userId, url);
            }
        } catch (Exception e) {
            // Any failure here is only logged.
            e.printStackTrace();
        }
    }

    public StoryClickListener(VK_ActivityInstaStories.StoryItemsCallback callback) {
        this.stories = callback;
    }
}
