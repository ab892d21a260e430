/*
 * Ad callback that finishes the premium tools activity it holds when the back interstitial
 * completes, so leaving waits for the ad.
 */
package actions;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKActivity.VK_PremiumToolsActivity;

/**
 * Run after the premium tools' back interstitial: closes the screen.
 */
public final class PremiumBackAction implements AdManager.AdCallback {

    public final VK_PremiumToolsActivity activity;

    public PremiumBackAction(VK_PremiumToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        activity.finish();
    }
}
