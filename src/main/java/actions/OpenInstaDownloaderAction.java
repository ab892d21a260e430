/*
 * Ad callback that starts the Instagram dashboard from the stored activity once AdManager reports
 * the interstitial done. The hub itself stays on the back stack under it.
 */
package actions;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKInstagram.VK_InstaDashboardActivity;

/**
 * Run after the hub's Instagram interstitial: opens the Instagram downloader.
 */
public final class OpenInstaDownloaderAction implements AdManager.AdCallback {

    public final Activity activity;

    /**
     * caseId is the number the call site passes; this class opens one screen only.
     */
    public OpenInstaDownloaderAction(int caseId, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        activity.startActivity(new Intent(activity, VK_InstaDashboardActivity.class));
    }
}
