/*
 * Ad callback that completes the back press held back for the ad.
 */
package handlers;

import com.galtenia.allvideodownloader.VKInstagram.VK_InstaDashboardActivity;

import app.ads.AdManager;

/** After the ad: the Instagram dashboard's default back handling. */
public final class InstaDashboardBackAction implements AdManager.AdCallback {
    /**
     * id is stored but never read in onComplete.
     */
    public final int id;
    public final VK_InstaDashboardActivity activity;

    public InstaDashboardBackAction(int id, VK_InstaDashboardActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // Uses a static helper because super.onBackPressed can only be called from inside the
        // activity's own code.
        VK_InstaDashboardActivity.callSuperBackPressed(activity);
    }
}
