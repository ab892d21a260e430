/*
 * Ad callback that hands a username to the loading screen through a shared static field rather
 * than an intent extra.
 */
package dpsearch;

import android.content.Intent;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.Utils.MyApplication;
import com.galtenia.allvideodownloader.VKInstaDP.VK_ActivityDpLoading;
import com.galtenia.allvideodownloader.VKInstaDP.VK_DPDownloaderMainActivity;

/**
 * Once the interstitial is done, lists the account of a pasted profile link: the username taken
 * from the link becomes MyApplication.currentTitle, which the account list searches for.
 */
public final class ProfileSearch implements AdManager.AdCallback {
    public final VK_DPDownloaderMainActivity activity;
    public final String username;

    public ProfileSearch(VK_DPDownloaderMainActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public final void onComplete() {
        // Must be set before startActivity, because the account list takes its search from
        // currentTitle and not from the intent.
        MyApplication.currentTitle = username;
        activity.startActivity(new Intent(activity, VK_ActivityDpLoading.class));
    }
}
