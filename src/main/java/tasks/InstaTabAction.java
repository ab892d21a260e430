/*
 * Ad callback that selects the first page of the Instagram dashboard's pager once AdManager
 * reports the ad finished, using the activity captured at construction.
 */
package tasks;

import com.galtenia.allvideodownloader.VKInstagram.VK_InstaDashboardActivity;

import app.ads.AdManager;

/** After the ad: shows the Instagram dashboard's download page (page 0). */
public final class InstaTabAction implements AdManager.AdCallback {
    public final int id;
    public final VK_InstaDashboardActivity activity;

    public InstaTabAction(int id, VK_InstaDashboardActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.viewPager.setCurrentItem(0);
    }
}
