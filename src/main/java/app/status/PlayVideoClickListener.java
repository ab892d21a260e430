/*
 * Ad callback for video statuses. When the interstitial flow completes, it opens
 * VK_PlayVideoActivity with the tapped item's uri string under the "PathVideo" extra.
 */
package app.status;

import android.content.Intent;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.Activity.VK_PlayVideoActivity;

public final class PlayVideoClickListener implements AdManager.AdCallback{
        public final ItemClickListener listener;
        public final int position;

    @Override
    public final void onComplete() {
        // The uri is read from the list only when the ad finishes, so the list must still hold
        // this index at that point.
        StatusFragment.activity.startActivity(new Intent(StatusFragment.activity, VK_PlayVideoActivity.class).putExtra("PathVideo", listener.adapter.uris.get(position).toString()));
    }

    public PlayVideoClickListener(ItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }
}
