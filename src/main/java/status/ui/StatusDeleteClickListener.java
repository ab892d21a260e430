/*
 * Builds and shows an untitled confirmation dialog for deleting one status file. The dialog is
 * stored in the adapter's dialog field, where DismissDialogListener and ConfirmDeleteListener find
 * it. The confirm listener receives the file, the list position captured at bind and the host
 * activity.
 */
package status.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.VKWhatsapp.Models.Status;

import java.io.File;

/**
 * Listener for handling delete button click; asks for confirmation in a dialog.
 */
public final class StatusDeleteClickListener implements View.OnClickListener {

    /** Owning adapter. */
    public final StatusAdapter adapter;
    /** Status the listener acts on. */
    public final Status status;
    /** Position. */
    public final int position;

    public StatusDeleteClickListener(StatusAdapter a, Status s, int pos) {
        status = s;
        adapter = a;
        position = pos;
    }

    @Override
    public final void onClick(View v) {
        final File file = status.getFile();
        // The dialog is built on the adapter's activity.
        adapter.dialog = new Dialog(adapter.activity);

        Window w = adapter.dialog.getWindow();
        if (w != null) w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // requestWindowFeature must precede setContentView, or Dialog throws.
        adapter.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adapter.dialog.setContentView(R.layout.dialog_delete);
        // Only the two buttons can close it; back presses and outside taps are ignored.
        adapter.dialog.setCancelable(false);

        TextView delete = adapter.dialog.findViewById(R.id.txt_submit);
        TextView cancel = adapter.dialog.findViewById(R.id.txt_notnow);

        cancel.setOnClickListener(new DismissDialogListener(adapter));
        delete.setOnClickListener(new ConfirmDeleteListener(adapter, file, position, adapter.activity));

        adapter.dialog.show();
    }
}
