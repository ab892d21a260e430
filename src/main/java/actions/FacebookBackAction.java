/*
 * Ad callback that finishes the stored activity when the back-press interstitial completes. The
 * type number is stored but never read.
 */
package actions;

import android.app.Activity;

import app.ads.AdManager;

/**
 * Runs after the back-press ad of the Facebook screen (type 4) and closes that screen.
 */
public final class FacebookBackAction implements AdManager.AdCallback {
    public final int type;
    public final Activity activity;

    public FacebookBackAction(int type, Activity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.finish();
    }
}
