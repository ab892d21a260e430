/*
 * Ad callback that turns a storage-permission request code into the screen to start from the
 * dashboard, after the interstitial completes. It keeps the code and the dashboard until then.
 */
package actions;

import android.content.Intent;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKActivity.VK_AllVideoDownloaderActivity;
import com.galtenia.allvideodownloader.VKActivity.VK_DashBoardActivity;
import com.galtenia.allvideodownloader.VKActivity.VK_MyDownloadActivity;
import com.galtenia.allvideodownloader.VKActivity.VK_PremiumToolsActivity;

/**
 * Run once storage access was granted from the dashboard: opens the screen whose button asked
 * for it, by the request code (1001 downloader, 1002 downloaded videos, 1003 premium).
 */
public final class StoragePermissionResultAction implements AdManager.AdCallback {

    public final VK_DashBoardActivity activity;
    public final int requestCode;

    public StoragePermissionResultAction(VK_DashBoardActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void onComplete() {
        // The screen is chosen by code, for example 1002 gives VK_MyDownloadActivity.
        Class<?> screen;
        switch (requestCode) {
            case 1001:
                screen = VK_AllVideoDownloaderActivity.class;
                break;
            case 1002:
                screen = VK_MyDownloadActivity.class;
                break;
            case 1003:
                screen = VK_PremiumToolsActivity.class;
                break;
            // Any other code starts nothing, so an unknown request completes silently rather than
            // opening a wrong screen.
            default:
                return;
        }
        activity.startActivity(new Intent(activity, screen));
    }
}
