package com.galtenia.allvideodownloader.VKInstagram;

import android.view.View;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.MyApplication;
import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.Prefs;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story.StoryReel;

import api.StoryDownloader;
import observer.ApiObserver;

/**
 * Opens the tapped reel's stories. The request's cookie is built from the activity's two cookie
 * prefixes plus the stored user and session ids.
 */
public final class StoryClickListener implements listeners.StoryClickHandler {
    public final VK_ActivityInstaStories.StoryTrayCallback trayCallback;

    @Override
    public final void onStoryClick(StoryReel reel) {
        VK_ActivityInstaStories storiesActivity = this.trayCallback.outer;
        // The tapped reel's user id goes to loadStories separately from the cookie.
        String userId = String.valueOf(reel.getUser().getPk());

        try {
            // With no connection only a toast is shown and nothing loads.
            if (!MyApplication.isNetworkConnected(storiesActivity.activity)) {
                ShareHelper.showToast(storiesActivity.activity, storiesActivity.activity.getResources().getString(R.string.no_net_conn));

            } else if(storiesActivity.storyDownloader != null) {
                // Shown before loading starts. Nothing in this method hides it again.
                storiesActivity.progressBar.setVisibility(View.VISIBLE);
                StoryDownloader downloader = storiesActivity.storyDownloader;
                ApiObserver reelsCallback = storiesActivity.reelsCallback;

                String userIdPrefix = storiesActivity.userIdPrefix;

                // Missing prefs give empty strings, so the cookie is still built, just without that
                // id.
                String loginUserId = Prefs.getInstance(storiesActivity.activity).getString("user_id", "");

                String sessionPrefix = storiesActivity.sessionPrefix;

                String sessionId = Prefs.getInstance(storiesActivity.activity).getString("session_id", "");

                // Order is user id prefix, user id, session prefix, session id, e.g. user id "7" and
                // session id "s1" give "ds_user_id=7; sessionid=s1".
                String cookie = userIdPrefix + loginUserId + sessionPrefix + sessionId;

                downloader.loadStories(reelsCallback, userId, cookie);
            }
        } catch (Exception e) {
            // Any failure here is only logged.
            e.printStackTrace();
        }
    }

    public StoryClickListener(VK_ActivityInstaStories.StoryTrayCallback callback) {
        this.trayCallback = callback;
    }
}
