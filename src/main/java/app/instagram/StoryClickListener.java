/*
 * Loads a tapped user's stories. With no network it shows a toast. When the fragment has an API
 * object, it shows the loading bar and asks StoryDownloader to fetch that user's stories with a
 * cookie built from the saved user and session ids. Results arrive through the fragment's
 * storiesCallback observer.
 */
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
import io.reactivex.observers.DisposableObserver;
import listeners.StoryClickHandler;

public final class StoryClickListener implements StoryClickHandler {
    public final InstaVideoFragment.StoryAdapterHolder wrapper;

    public StoryClickListener(InstaVideoFragment.StoryAdapterHolder wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onStoryClick(StoryReel reel) {
        InstaVideoFragment fragment = wrapper.fragment;
        // The user's pk, as text, is the id the fetch asks for.
        String userId = String.valueOf(reel.getUser().getPk());
        ProgressBar progressBar = InstaVideoFragment.sharedProgressBar;
        try {
            if (!MyApplication.isNetworkConnected(fragment.hostActivity)) {
                FragmentActivity activity = fragment.hostActivity;
                ShareHelper.showToast(activity, activity.getResources().getString(R.string.no_net_conn));
            } else if (fragment.getInstaApi() != null) {
                fragment.loadingBar.setVisibility(View.VISIBLE);
                DisposableObserver<Object> callback = fragment.storiesCallback;
                // Cookie header built from the saved login values
                String cookie = "ds_user_id=" + Prefs.getInstance(fragment.hostActivity).getString("user_id", "")
                        + "; sessionid="
                        + Prefs.getInstance(fragment.hostActivity).getString("session_id", "");
                // loadingBar was made visible above, and nothing in this method hides it again.
                StoryDownloader.fetchStories(callback, userId, cookie);
            }
        } catch (Exception e) {
            // Any exception here, including one from building the request, is only printed.
            e.printStackTrace();
        }
    }
}
