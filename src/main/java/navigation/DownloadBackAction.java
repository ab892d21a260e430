/*
 * Ad callback that, once AdManager reports the interstitial finished, returns from My downloads by
 * passing the stored activity to the screen's static goBack.
 */
package navigation;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKActivity.VK_MyDownloadActivity;

/**
 * Back from My downloads once the interstitial is done.
 */
public final class DownloadBackAction implements AdManager.AdCallback {

    public final int id;
    public final VK_MyDownloadActivity activity;

    public DownloadBackAction(int id, VK_MyDownloadActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        VK_MyDownloadActivity.goBack(activity);
    }
}
