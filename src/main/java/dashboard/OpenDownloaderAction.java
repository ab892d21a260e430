/*
 * Ad callback that starts the downloader hub from the activity it was given, once onComplete
 * fires.
 */
package dashboard;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKActivity.VK_AllVideoDownloaderActivity;

/**
 * Run after the dashboard's Downloader interstitial: opens the downloader hub.
 */
public final class OpenDownloaderAction implements AdManager.AdCallback {

    /**
     * Kept until onComplete runs, which can be after the ad closes.
     */
    public final Activity activity;

    public OpenDownloaderAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        // Starts on top of the caller without finishing it, so back returns there.
        activity.startActivity(new Intent(activity, VK_AllVideoDownloaderActivity.class));
    }
}
