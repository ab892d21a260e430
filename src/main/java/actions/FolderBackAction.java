/*
 * Ad callback that calls VK_MyFolderActivity.returnToDownloads with the stored folder screen after
 * the interstitial. The id field is stored but not read.
 */
package actions;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKActivity.VK_MyFolderActivity;

/**
 * Back from My folder once the interstitial is done.
 */
public final class FolderBackAction implements AdManager.AdCallback {

    public final VK_MyFolderActivity activity;
    public final int id;

    public FolderBackAction(VK_MyFolderActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void onComplete() {
        VK_MyFolderActivity.returnToDownloads(activity);
    }
}
