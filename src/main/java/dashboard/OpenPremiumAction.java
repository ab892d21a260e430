/*
 * Ad callback that launches the premium tools once the ad flow reports completion.
 */
package dashboard;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKActivity.VK_PremiumToolsActivity;

/**
 * Run after the dashboard's Premium interstitial: opens the premium tools.
 */
public final class OpenPremiumAction implements AdManager.AdCallback {

    /**
     * Held until onComplete; caseId is not stored, so every value leads to the same screen.
     */
    public final Activity activity;

    /**
     * caseId is the number the call site passes; this class opens one screen only.
     */
    public OpenPremiumAction(int caseId, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        // Launched over the calling activity, which stays on the back stack.
        activity.startActivity(new Intent(activity, VK_PremiumToolsActivity.class));
    }
}
