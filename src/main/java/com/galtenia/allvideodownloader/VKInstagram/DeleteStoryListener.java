/*
 * Yes-button handler for the delete-story dialog: it deletes the file at filePath and refreshes
 * the story grid through the listener's activity.
 */
package com.galtenia.allvideodownloader.VKInstagram;

import android.content.DialogInterface;

import java.io.File;

public final class DeleteStoryListener  implements DialogInterface.OnClickListener {
    public DeleteStoryListener(StoryItemClickListener storyItemClickListener, String filePath) {
        this.itemClickListener = storyItemClickListener;
        this.filePath = filePath;
    }

    public final StoryItemClickListener itemClickListener;
    public final String filePath;
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        File file = new File(this.filePath);

        // A missing file is ignored and the grid is not refreshed; the refresh runs whatever
        // delete returns.
        if (file.exists()) {
            file.delete();
            this.itemClickListener.callback.outer.storyItemAdapter.notifyDataSetChanged();
        }
    }
}
