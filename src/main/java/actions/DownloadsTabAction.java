/*
 * Ad callback that switches the Instagram dashboard's ViewPager to its downloads page once the
 * interstitial completes. The id is stored but never read here.
 */
package actions;

import com.galtenia.allvideodownloader.VKInstagram.VK_InstaDashboardActivity;

import app.ads.AdManager;

/** After the ad: shows the Instagram dashboard's downloads page (page 1). */
public final class DownloadsTabAction implements AdManager.AdCallback {
    public final int id;
    public final VK_InstaDashboardActivity activity;

    public DownloadsTabAction(int id, VK_InstaDashboardActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.viewPager.setCurrentItem(1);
    }
}
