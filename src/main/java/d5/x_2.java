package d5;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKWhatsapp.VK_WhatsStatusSaverActivity;

/**
 * After the interstitial, shows the statuses page (index 0).
 */
public final class x_2 implements AdManager.AdCallback {
    public final VK_WhatsStatusSaverActivity activity;

    public x_2(VK_WhatsStatusSaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        activity.viewPager.setCurrentItem(0);
    }
}
