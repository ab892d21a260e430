/*
 * Ad callback that moves the WhatsApp screen's ViewPager back to index 0 once the interstitial
 * completes, so the tab change waits for the ad.
 */
package actions;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKWhatsapp.VK_WhatsStatusSaverActivity;

/**
 * After the interstitial, shows the statuses page (index 0).
 */
public final class WhatsStatusesTabAction implements AdManager.AdCallback {
    public final VK_WhatsStatusSaverActivity activity;

    public WhatsStatusesTabAction(VK_WhatsStatusSaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        activity.viewPager.setCurrentItem(0);
    }
}
