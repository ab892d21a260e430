/*
 * Ad callback that moves the WhatsApp screen's ViewPager to index 1 after the interstitial. The
 * kind value is kept but not read in onComplete.
 */
package actions;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKWhatsapp.VK_WhatsStatusSaverActivity;

/**
 * After the interstitial, shows the saved page (index 1). kind tells which screen's action this
 * is; the WhatsApp screen passes 4.
 */
public final class WhatsSavedTabAction implements AdManager.AdCallback {
    public final int kind;
    public final VK_WhatsStatusSaverActivity activity;

    public WhatsSavedTabAction(int kind, VK_WhatsStatusSaverActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        activity.viewPager.setCurrentItem(1);
    }
}
