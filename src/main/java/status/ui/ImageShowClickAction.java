/*
 * Callback run through the AdManager interstitial step that StatusPreviewClickListener starts for
 * a non-video status. It opens the image viewer activity with the status file's path.
 */
package status.ui;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.Activity.VK_ImageShowActivity;
import com.galtenia.allvideodownloader.VKWhatsapp.Models.Status;

/** Opens the image viewer for the status. */
public final class ImageShowClickAction implements AdManager.AdCallback {

    /** Owning adapter. */
    public final StatusAdapter adapter;
    /** Status the action opens. */
    public final Status status;

    public ImageShowClickAction(StatusAdapter a, Status s) {
        adapter = a;
        status = s;
    }

    @Override
    public final void onComplete() {
        Status s = status;
        Activity activity = adapter.activity;
        Intent intent = new Intent(activity, VK_ImageShowActivity.class);
        String path = s.getFile().getAbsolutePath();
        // The path goes under the same "PathVideo" extra key that VideoPlayClickAction uses, so
        // both activities receive it the same way.
        intent.putExtra("PathVideo", path);
        activity.startActivity(intent);
    }
}
