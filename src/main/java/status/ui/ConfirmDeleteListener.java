package status.ui;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.status.StatusFragment;

import com.galtenia.allvideodownloader.VKBusiness.StatusSaverFragment;
import com.galtenia.allvideodownloader.Utils.FileDeleteFallback;

import java.io.File;

/**
 * Listener for handling confirm to delete click.
 */
public final class ConfirmDeleteListener implements View.OnClickListener {

    public final StatusAdapter adapter;
    public final File file;
    public final int position;
    public final Activity activity;

    public ConfirmDeleteListener(StatusAdapter a, File f, int k, Activity a1) {
        adapter = a;
        file = f;
        position = k;
        activity = a1;
    }

    @Override
    public final void onClick(View view) {
        File f = file;
        StatusAdapter a = adapter; // for inner usage
        // Dismissed first so the dialog closes whether the delete succeeds, fails or throws.
        a.dialog.dismiss();
        try {
            if (f.delete()) {
                // The position captured when the row was bound selects the entry removed.
                a.statuses.remove(position);
                // Either static adapter can be null; each is touched only when set.
                final RecyclerView.Adapter f2 = StatusFragment.adapter;
                if (f2 != null) f2.notifyDataSetChanged();
                final RecyclerView.Adapter s2 = StatusSaverFragment.statusAdapter;
                if (s2 != null) s2.notifyDataSetChanged();
                a.notifyDataSetChanged();
            } else {
                // When delete() returns false, the file goes to FileDeleteFallback together with
                // the activity.
                FileDeleteFallback.handleDeleteFailure(activity, file);
            }
        } catch (Exception exception) {
        }
    }
}
