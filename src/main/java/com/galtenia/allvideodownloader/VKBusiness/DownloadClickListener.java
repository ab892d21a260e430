/*
 * Handles a tap on a row's save icon. It records that row's icon in the fragment's shared static
 * field, then starts a background save task with the row's URI, passed as a one-element string
 * array.
 */
package com.galtenia.allvideodownloader.VKBusiness;

import android.view.View;

public final class DownloadClickListener implements View.OnClickListener {
    public final StatusSaverFragment.StatusAdapter adapter;
    public final StatusSaverFragment.StatusAdapter.StatusViewHolder holder;
    public final int position;

    public DownloadClickListener(StatusSaverFragment.StatusAdapter adapter, StatusSaverFragment.StatusAdapter.StatusViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // This must be set before the task starts, because copyFile hides whichever icon this
        // static field holds once its copy ends.
        StatusSaverFragment.saveButton = this.holder.saveIcon;
        new StatusSaverFragment.SaveStatusTask().execute(new String[]{this.adapter.mediaUris.get(this.position).toString()});
    }
}
