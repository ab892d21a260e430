/*
 * Shares the tapped status through ShareHelper.shareMedia, passing its uri string with true when
 * the string contains ".mp4" and false otherwise.
 */
package app.status;

import android.view.View;

import com.galtenia.allvideodownloader.Utils.ShareHelper;

public final class ShareClickListener implements View.OnClickListener {
    public final StatusFragment.StatusAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        // This uses the same substring test as the adapter. For example, ".../abc.mp4" is shared
        // as a video and ".../abc.jpg" as an image.
        if (adapter.uris.get(this.position).toString().contains(".mp4")) {
            ShareHelper.shareMedia(StatusFragment.activity, adapter.uris.get(this.position).toString(), true);
        } else {
            ShareHelper.shareMedia(StatusFragment.activity, adapter.uris.get(this.position).toString(), false);
        }
    }

    public ShareClickListener(StatusFragment.StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
