/*
 * Ad callback that opens My folder for one album of the My downloads list once the interstitial
 * completes. The album is looked up by position only in onComplete.
 */
package actions;

import android.content.Intent;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.Utils.DownloadedFile;
import com.galtenia.allvideodownloader.VKActivity.VK_MyDownloadActivity;
import com.galtenia.allvideodownloader.VKActivity.VK_MyFolderActivity;

/**
 * Opens the tapped album of My downloads in My folder once the interstitial is done.
 */
public final class OpenAlbumAction implements AdManager.AdCallback {

    public final VK_MyDownloadActivity activity;
    public final int position;

    public OpenAlbumAction(VK_MyDownloadActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onComplete() {
        // The position is read at completion time, so the list must still hold that index. If the
        // list shrank below it, get throws IndexOutOfBoundsException.
        DownloadedFile album = activity.downloadedFiles.get(position);
        Intent intent = new Intent(activity, VK_MyFolderActivity.class);
        // My folder reads the album directory from the "path" extra.
        intent.putExtra("path", album.getPath());
        activity.startActivity(intent);
    }
}
