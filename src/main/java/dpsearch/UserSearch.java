/*
 * Ad callback that passes the typed query to the loading screen through a shared static field
 * rather than an intent extra.
 */
package dpsearch;

import android.content.Intent;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.Utils.MyApplication;
import com.galtenia.allvideodownloader.VKInstaDP.VK_ActivityDpLoading;
import com.galtenia.allvideodownloader.VKInstaDP.VK_DPDownloaderMainActivity;

/**
 * Once the interstitial is done, lists the accounts matching the typed name: the name becomes
 * MyApplication.currentTitle, which the account list searches for.
 */
public final class UserSearch implements AdManager.AdCallback {
    public final VK_DPDownloaderMainActivity activity;
    public final String query;

    public UserSearch(VK_DPDownloaderMainActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void onComplete() {
        // Set before the start; a later search overwrites it, so only the latest query is kept.
        MyApplication.currentTitle = query;
        activity.startActivity(new Intent(activity, VK_ActivityDpLoading.class));
    }
}
