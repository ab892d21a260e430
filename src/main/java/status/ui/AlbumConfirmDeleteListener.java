package status.ui;

import android.app.Dialog;
import android.view.View;

import java.io.File;

import tasks.FileLoadRunnable;

/**
 * Listener for handling deletion continuation click.
 */
public final class AlbumConfirmDeleteListener implements View.OnClickListener {

    /** Owning adapter. */
    public final AlbumAdapter adapter;
    /** Album's corresponding file. */
    public final File file;

    public AlbumConfirmDeleteListener(AlbumAdapter a, File f) {
        adapter = a;
        file = f;
    }

    @Override
    public final void onClick(View v) {
        Dialog d = adapter.dialog;
        // Dismissed before deleting so the dialog closes even if deletion throws.
        d.dismiss();
        // Removes the file, or a directory together with its contents.
        AlbumAdapter.deleteRecursively(file);
        // The albums are read again from the folder above this album, as the screen reads them.
        new Thread(new FileLoadRunnable(1, adapter.context, file.getParentFile().getParentFile())).start();
    }
}
