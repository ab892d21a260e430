/*
 * Ad callback that runs the WhatsApp screen's superclass back handling after the interstitial. The
 * activity is passed to the static helper because the call comes from outside the class.
 */
package actions;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKWhatsapp.VK_WhatsStatusSaverActivity;

/**
 * After the interstitial, closes the WhatsApp screen through its default back handling. kind tells
 * which screen's action this is; the WhatsApp screen passes 4.
 */
public final class WhatsBackAction implements AdManager.AdCallback {
    public final int kind;
    public final VK_WhatsStatusSaverActivity activity;

    public WhatsBackAction(int kind, VK_WhatsStatusSaverActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        VK_WhatsStatusSaverActivity.superOnBackPressed(activity);
    }
}
