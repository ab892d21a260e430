/*
 * Ad callback that opens the Insta stories screen from the stored activity after AdManager signals
 * the interstitial is over. The caseId argument is discarded, so this class always opens the same
 * target.
 */
package stories;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKInstagram.VK_ActivityInstaStories;

/**
 * Run after the premium tools' Insta stories interstitial: opens the stories screen.
 */
public final class OpenInstaStoriesAction implements AdManager.AdCallback {

    public final Activity activity;

    /**
     * caseId is the number the call site passes; this class opens one screen only.
     */
    public OpenInstaStoriesAction(int caseId, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        // The explicit intent uses the stored activity as both its context and its launcher.
        activity.startActivity(new Intent(activity, VK_ActivityInstaStories.class));
    }
}
