/*
 * Builds and shows an untitled confirmation dialog for deleting an album. The dialog is stored in
 * the adapter's dialog field so the cancel and confirm listeners can reach it. The confirm
 * listener gets the album's newest file and works from that file's folders.
 */
package status.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.DownloadedFile;

import java.io.File;

/**
 * Listener for handling album delete click; asks for confirmation in a dialog.
 */
public final class AlbumDeleteClickListener implements View.OnClickListener {

    /** Owning adapter. */
    public final AlbumAdapter adapter;
    /** Album's corresponding file. */
    public final DownloadedFile file;

    public AlbumDeleteClickListener(AlbumAdapter a, DownloadedFile f) {
        adapter = a;
        file = f;
    }

    @Override
    public final void onClick(View v) {
        Context c = adapter.context;
        File newestFile = file.getTheNewestFile();
        // Each tap creates a new dialog and overwrites the shared field.
        adapter.dialog = new Dialog(c);

        Window w = adapter.dialog.getWindow();
        if (w != null) w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // requestWindowFeature must run before setContentView, or Dialog throws once content has
        // been added.
        adapter.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adapter.dialog.setContentView(R.layout.dialog_delete);
        // Back presses and outside taps cannot close it, so only the two buttons end the dialog.
        adapter.dialog.setCancelable(false);

        TextView delete = adapter.dialog.findViewById(R.id.txt_submit);
        TextView cancel = adapter.dialog.findViewById(R.id.txt_notnow);

        cancel.setOnClickListener(new AlbumCancelDeleteListener(adapter));
        delete.setOnClickListener(new AlbumConfirmDeleteListener(adapter, newestFile));

        adapter.dialog.show();
    }
}
