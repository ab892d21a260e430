/*
 * Ad callback that hands the stored picture screen to its static backHandle once the interstitial
 * is done, so the back press waits for the ad.
 */
package actions;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKInstaDP.VK_ActivityDpImageShow;

/**
 * The picture screen's back, run once the interstitial is done.
 */
public final class DpImageBackAction implements AdManager.AdCallback {
    public final VK_ActivityDpImageShow activity;

    public DpImageBackAction(VK_ActivityDpImageShow activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        VK_ActivityDpImageShow.backHandle(activity);
    }
}
