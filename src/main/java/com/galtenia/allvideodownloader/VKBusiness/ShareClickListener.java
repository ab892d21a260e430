/*
 * Shares the tapped row's media through ShareHelper, using the fragment's static activity as
 * context.
 */
package com.galtenia.allvideodownloader.VKBusiness;

import android.view.View;

import com.galtenia.allvideodownloader.Utils.ShareHelper;

public final class ShareClickListener implements View.OnClickListener {
    public final StatusSaverFragment.StatusAdapter adapter;
    public final int position;

    public ShareClickListener(StatusSaverFragment.StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The last argument is true when the URI string contains ".mp4" and false otherwise. The
        // URI is read from the adapter's list at tap time, so the stored position must still be in
        // range.
        if (this.adapter.mediaUris.get(this.position).toString().contains(".mp4")) {
            ShareHelper.shareMedia(StatusSaverFragment.activity, this.adapter.mediaUris.get(this.position).toString(), true);
        } else {
            ShareHelper.shareMedia(StatusSaverFragment.activity, this.adapter.mediaUris.get(this.position).toString(), false);
        }
    }
}
