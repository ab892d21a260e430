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
        final AlbumAdapter a = adapter; // for inner usage
        Context c = a.context;
        DownloadedFile f = file;
        // The newest file is looked up at click time, and only that file is handed to the confirm
        // listener for deletion.
        File k1 = f.getTheNewestFile();
        // Built from the adapter's context and stored on the adapter so the cancel and confirm
        // listeners dismiss this dialog.
        a.dialog = new Dialog(c);

        Window w = a.dialog.getWindow();
        // getWindow() can return null; only then is the transparent background skipped.
        if (w != null) w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Must come before setContentView, or Android throws once content has been added.
        a.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        a.dialog.setContentView(R.layout.dialog_delete);
        // Only the two buttons close it, not back press or outside touches.
        a.dialog.setCancelable(false);

        TextView delete = a.dialog.findViewById(R.id.txt_submit);
        TextView cancel = a.dialog.findViewById(R.id.txt_notnow);

        cancel.setOnClickListener(new AlbumCancelDeleteListener(a));
        delete.setOnClickListener(new AlbumConfirmDeleteListener(a, k1));

        a.dialog.show();
    }
}
