/*
 * Ad callback that runs the Twitter screen's superclass back behaviour, through its static helper,
 * once the interstitial completes. The id is kept but unused here.
 */
package actions;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKTwitter.VK_TwitterActivity;

/**
 * Back from the Twitter screen once the interstitial is done: the default back.
 */
public final class TwitterBackAction implements AdManager.AdCallback {

    public final int id;
    public final VK_TwitterActivity activity;

    public TwitterBackAction(int id, VK_TwitterActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        VK_TwitterActivity.callSuperBackPressed(activity);
    }
}
