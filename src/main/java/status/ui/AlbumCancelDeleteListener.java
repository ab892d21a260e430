/*
 * Dismisses the dialog that AlbumDeleteClickListener stored in the adapter's dialog field, leaving
 * the album's files untouched.
 */
package status.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Listener for handling deletion cancel click.
 */
public final class AlbumCancelDeleteListener implements View.OnClickListener {

    /** Owning adapter. */
    public final AlbumAdapter adapter;

    public AlbumCancelDeleteListener(AlbumAdapter a) {
        adapter = a;
    }

    @Override
    public final void onClick(View view) {
        Dialog d = adapter.dialog;
        d.dismiss();
    }
}
