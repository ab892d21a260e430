/*
 * Ad callback that moves the Facebook screen's ViewPager to the saved-files page when the
 * interstitial completes. The tab change waits for the ad.
 */
package actions;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKFacebook.Activity.VK_FbVideoDownloadActivity;

/**
 * Runs after the downloads tab's ad on the Facebook screen and shows the saved files (page 1).
 */
public final class FbDownloadsTabAction implements AdManager.AdCallback {
    public final VK_FbVideoDownloadActivity activity;

    public FbDownloadsTabAction(VK_FbVideoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.viewPager.setCurrentItem(1);
    }
}
