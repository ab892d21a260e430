/*
 * Ad callback that opens the WhatsApp status saver from the stored activity once AdManager signals
 * the interstitial ended. The constructor ignores its case number, so this class always starts the
 * same screen.
 */
package whatsapp;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKWhatsapp.VK_WhatsStatusSaverActivity;

/**
 * Run after the hub's WhatsApp interstitial: opens the WhatsApp status saver.
 */
public final class OpenWhatsappDownloaderAction implements AdManager.AdCallback {

    public final Activity activity;

    /**
     * caseId is the number the call site passes; this class opens one screen only.
     */
    public OpenWhatsappDownloaderAction(int caseId, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        // The explicit intent takes the stored activity as its context, and the same activity
        // launches it.
        activity.startActivity(new Intent(activity, VK_WhatsStatusSaverActivity.class));
    }
}
