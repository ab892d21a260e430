/*
 * Ad callback that shows page 0 of the Facebook screen's ViewPager when the interstitial ends, so
 * the tab change waits for the ad.
 */
package callbacks;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKFacebook.Activity.VK_FbVideoDownloadActivity;

/**
 * Runs after the Facebook tab's ad and shows the download page (page 0).
 */
public final class FacebookTabAction implements AdManager.AdCallback {
    public final VK_FbVideoDownloadActivity activity;

    public FacebookTabAction(VK_FbVideoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.viewPager.setCurrentItem(0);
    }
}
