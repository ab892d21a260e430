/*
 * Ad callback that opens My downloads from the stored activity once the ad flow completes.
 */
package launch;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKActivity.VK_MyDownloadActivity;

/**
 * Run after the dashboard's Downloaded videos interstitial: opens My downloads.
 */
public final class OpenDownloadedVideosAction implements AdManager.AdCallback {

    /**
     * Held until onComplete; caseId is dropped, so every value gives the same result.
     */
    public final Activity activity;

    /**
     * caseId is the number the call site passes; this class opens one screen only.
     */
    public OpenDownloadedVideosAction(int caseId, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        // Launched over the caller, which stays on the back stack.
        activity.startActivity(new Intent(activity, VK_MyDownloadActivity.class));
    }
}
