/*
 * Positive-button handler for the story delete dialog: it deletes the file at the stored path and,
 * only when that file existed, tells the fragment's reels adapter to redraw its list.
 */
package app.instagram;

import android.content.DialogInterface;

import java.io.File;

// ---------------- Delete Button ----------------
public final class DeleteFileClickListener implements DialogInterface.OnClickListener {
    public final StoryActionHandler handler;
    public final String path;

    public DeleteFileClickListener(StoryActionHandler handler, String path) {
        this.handler = handler;
        this.path = path;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
            handler.wrapper.fragment.reelsAdapter.notifyDataSetChanged();
        }
    }
}
