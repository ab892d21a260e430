package app.instagram;

import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.MyApplication;
import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.Prefs;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story.StoryReel;

import api.StoryDownloader;
import callbacks.StoryClickHandler;
import observers.StoryHolder;

/**
 * Fetches the tapped user's stories when the network is up and a story API is set.
 */
public final class StoryClickListener implements StoryClickHandler {
    public final InstaVideoFragment.StoryAdapterWrapper wrapper;

    public StoryClickListener(InstaVideoFragment.StoryAdapterWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onStoryClick(StoryReel reel) {
        InstaVideoFragment fragment = wrapper.fragment;
        // Runs before the try block, so a null user here is not caught.
        String userId = String.valueOf(reel.getUser().getId());
        ProgressBar progressBar = InstaVideoFragment.sharedProgressBar;
        try {
            if (!MyApplication.isNetworkConnected(fragment.activity)) {
                FragmentActivity activity = fragment.activity;
                ShareHelper.showToast(activity, activity.getResources().getString(R.string.no_net_conn));
            } else if (fragment.storyApi != null) {
                fragment.loadingView.setVisibility(View.VISIBLE);
                StoryHolder callback = fragment.storiesCallback;
                // Cookie header built from the saved login values
                String cookie = fragment.userIdCookiePrefix + Prefs.getInstance(fragment.activity).getString("user_id", "")
                        + fragment.sessionCookiePrefix
                        + Prefs.getInstance(fragment.activity).getString("session_id", "");
                // loadingView was made visible above, and nothing in this method hides it again.
                StoryDownloader.fetchStories(callback, userId, cookie);
            }
        } catch (Exception e) {
            // Any exception is only printed.
            e.printStackTrace();
        }
    }
}
