/*
 * Ad callback that launches the Facebook downloader with an explicit intent from the stored
 * activity once AdManager reports the interstitial finished. One instance opens this one screen
 * whatever case number it was given.
 */
package social;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKFacebook.Activity.VK_FbVideoDownloadActivity;

/**
 * Run after the hub's Facebook interstitial: opens the Facebook downloader.
 */
public final class OpenFacebookDownloaderAction implements AdManager.AdCallback {

    public final Activity activity;

    /**
     * caseId is the number the call site passes; this class opens one screen only.
     */
    public OpenFacebookDownloaderAction(int caseId, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        // The stored activity serves both as the intent's context and as the launcher.
        activity.startActivity(new Intent(activity, VK_FbVideoDownloadActivity.class));
    }
}
