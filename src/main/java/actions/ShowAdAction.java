/*
 * A no-op ad callback for interstitials that lead nowhere.
 */
package actions;

import app.ads.AdManager;

/**
 * The callback of an interstitial shown for itself (the dashboard's extra one on a premium tap):
 * nothing follows the ad.
 */
public final class ShowAdAction implements AdManager.AdCallback {

    @Override
    public final void onComplete() {
    }
}
