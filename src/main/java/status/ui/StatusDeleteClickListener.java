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

    public StatusDeleteClickListener(StatusAdapter a, Status s, int k1) {
        status = s;
        adapter = a;
        position = k1;
    }

    @Override
    public final void onClick(View v) {
        final StatusAdapter a = adapter; // for inner usage
        final File file = status.getFile();
        // The dialog is kept on the adapter so the cancel and confirm listeners dismiss this same
        // dialog; each click replaces it.
        a.dialog = new Dialog(a.activity);

        Window w = a.dialog.getWindow();
        // getWindow() can return null; only then is the transparent background skipped.
        if (w != null) w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Must come before setContentView, or Android throws once content has been added.
        a.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        a.dialog.setContentView(R.layout.dialog_delete);
        // Back press and outside touches don't close it; only the two buttons do.
        a.dialog.setCancelable(false);

        TextView delete = a.dialog.findViewById(R.id.txt_submit);
        TextView cancel = a.dialog.findViewById(R.id.txt_notnow);

        cancel.setOnClickListener(new DismissDialogListener(a));
        // The position bound when the row was drawn is passed on unchanged.
        delete.setOnClickListener(new ConfirmDeleteListener(a, file, position, a.activity));

        a.dialog.show();
    }
}
