/*
 * Ad callback that starts the profile picture downloader with an explicit intent once AdManager
 * reports the interstitial finished. The caseId given to the constructor is dropped, so this class
 * always opens the same screen.
 */
package social;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKInstaDP.VK_DPDownloaderMainActivity;

/**
 * Run after the premium tools' Insta DP interstitial: opens the profile picture downloader.
 */
public final class OpenInstaDpAction implements AdManager.AdCallback {

    public final Activity activity;

    /**
     * caseId is the number the call site passes; this class opens one screen only.
     */
    public OpenInstaDpAction(int caseId, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        // The stored activity is both the intent's context and the one that starts it.
        activity.startActivity(new Intent(activity, VK_DPDownloaderMainActivity.class));
    }
}
