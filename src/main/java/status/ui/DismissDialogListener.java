/*
 * Dismisses the confirmation dialog in the status adapter's dialog field; the file and list stay
 * unchanged.
 */
package status.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Listener for handling dismiss dialog click.
 */
public final class DismissDialogListener implements View.OnClickListener {

    /** Owning adapter. */
    public final StatusAdapter adapter;

    public DismissDialogListener(StatusAdapter a) {
        adapter = a;
    }

    @Override
    public final void onClick(View view) {
        Dialog d = adapter.dialog;
        d.dismiss();
    }
}
