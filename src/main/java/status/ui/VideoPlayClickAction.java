/*
 * Callback run through the AdManager interstitial step for a video status. It opens the video
 * player activity with the file's absolute path under the "PathVideo" extra, the same key
 * ImageShowClickAction uses.
 */
package status.ui;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.Activity.VK_PlayVideoActivity;
import com.galtenia.allvideodownloader.VKWhatsapp.Models.Status;

/** Opens the video player for the status. */
public final class VideoPlayClickAction implements AdManager.AdCallback {

    /** Owning adapter. */
    public final StatusAdapter adapter;
    /** Status the action opens. */
    public final Status status;

    public VideoPlayClickAction(StatusAdapter a, Status s) {
        adapter = a;
        status = s;
    }

    @Override
    public final void onComplete() {
        Status s = status;
        Activity activity = adapter.activity;
        Intent intent = new Intent(activity, VK_PlayVideoActivity.class);
        String path = s.getFile().getAbsolutePath();
        intent.putExtra("PathVideo", path);
        activity.startActivity(intent);
    }
}
