/*
 * Ad callback that finishes the dashboard activity it holds once AdManager reports the
 * interstitial done, so the dashboard closes only after the ad.
 */
package actions;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKActivity.VK_DashBoardActivity;

/**
 * Run after the dashboard's back interstitial (screenShow not 0): the plain back, closing the dashboard.
 */
public final class DashboardBackAction implements AdManager.AdCallback {

    public final VK_DashBoardActivity activity;

    public DashboardBackAction(VK_DashBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        activity.finish();
    }
}
