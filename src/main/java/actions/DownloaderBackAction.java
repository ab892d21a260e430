/*
 * Ad callback that finishes the downloader hub activity it holds when AdManager reports the
 * interstitial done, so the hub closes only after the ad.
 */
package actions;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKActivity.VK_AllVideoDownloaderActivity;

/**
 * Run after the hub's back interstitial: closes the hub, back to the dashboard.
 */
public final class DownloaderBackAction implements AdManager.AdCallback {

    public final VK_AllVideoDownloaderActivity activity;

    public DownloaderBackAction(int caseId, VK_AllVideoDownloaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        activity.finish();
    }
}
