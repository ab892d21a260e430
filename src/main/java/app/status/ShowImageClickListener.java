/*
 * Ad callback for non-video statuses. When the interstitial flow completes, it opens
 * VK_ImageShowActivity with the tapped item's uri string.
 */
package app.status;

import android.content.Intent;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.Activity.VK_ImageShowActivity;

public final class ShowImageClickListener implements AdManager.AdCallback{
            public final ItemClickListener listener;
            public final int position;

        @Override
        public final void onComplete() {
            // The uri goes under the "PathVideo" key even for images, the same key the video
            // screen gets.
            StatusFragment.activity.startActivity(new Intent(StatusFragment.activity, VK_ImageShowActivity.class).putExtra("PathVideo", listener.adapter.uris.get(position).toString()));
        }

        public ShowImageClickListener(ItemClickListener listener, int position) {
                this.listener = listener;
                this.position = position;
            }
        }
