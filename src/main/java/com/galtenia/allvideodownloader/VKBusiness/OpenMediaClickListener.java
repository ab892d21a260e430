/*
 * Opens a tapped status in a full-screen viewer. A URI whose string contains ".mp4" goes to the
 * video player activity and any other URI goes to the image activity; both receive the URI string
 * as the "PathVideo" extra.
 */
package com.galtenia.allvideodownloader.VKBusiness;

import android.content.Intent;
import android.view.View;

import com.galtenia.allvideodownloader.Utils.MyApplication;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.Activity.VK_ImageShowActivity;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.Activity.VK_PlayVideoActivity;

public final class OpenMediaClickListener implements View.OnClickListener {
    public final StatusSaverFragment.StatusAdapter adapter;
    public final int position;

    public OpenMediaClickListener(StatusSaverFragment.StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The app-wide marker is written on every tap, whichever viewer opens.
        MyApplication.lastUrl = "w4b";
        Intent intent;
        // This is a substring test, so ".mp4" anywhere in the URI counts; for example, a name like
        // clip.mp4.jpg opens the video player.
        if (this.adapter.mediaUris.get(this.position).toString().contains(".mp4")) {
            intent = new Intent(StatusSaverFragment.activity, VK_PlayVideoActivity.class);
        } else {
            intent = new Intent(StatusSaverFragment.activity, VK_ImageShowActivity.class);
        }
        intent.putExtra("PathVideo", this.adapter.mediaUris.get(this.position).toString());
        StatusSaverFragment.activity.startActivity(intent);
    }
}
