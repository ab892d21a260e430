/*
 * Ad callback that starts the Business status saver from the activity it was given, once the ad
 * completes.
 */
package launch;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKBusiness.VK_BusinessStatusActivity;

/**
 * Run after the hub's WhatsApp Business interstitial: opens the Business status saver.
 */
public final class OpenBusinessDownloaderAction implements AdManager.AdCallback {

    /**
     * Held until onComplete; caseId is dropped, so every value opens the same screen.
     */
    public final Activity activity;

    /**
     * caseId is the number the call site passes; this class opens one screen only.
     */
    public OpenBusinessDownloaderAction(int caseId, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        // The caller is not finished, so back returns to it.
        activity.startActivity(new Intent(activity, VK_BusinessStatusActivity.class));
    }
}
