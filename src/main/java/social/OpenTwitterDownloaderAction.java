/*
 * Ad callback that starts the Twitter downloader from the stored activity once AdManager reports
 * the interstitial done. The case number is accepted for the call site's sake but not kept.
 */
package social;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKTwitter.VK_TwitterActivity;

/**
 * Run after the hub's Twitter interstitial: opens the Twitter downloader.
 */
public final class OpenTwitterDownloaderAction implements AdManager.AdCallback {

    public final Activity activity;

    /**
     * caseId is the number the call site passes; this class opens one screen only.
     */
    public OpenTwitterDownloaderAction(int caseId, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        // An explicit intent names the target class directly, with the stored activity as its
        // context.
        activity.startActivity(new Intent(activity, VK_TwitterActivity.class));
    }
}
