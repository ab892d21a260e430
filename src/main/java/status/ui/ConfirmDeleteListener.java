/*
 * On confirm, dismisses the adapter's dialog and deletes one status file. On success it removes
 * the entry at the captured position, then redraws both statically held status adapters (when
 * present) and this adapter. If delete returns false, it hands the file and activity to
 * FileDeleteFallback.
 */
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

    public ConfirmDeleteListener(StatusAdapter a, File f, int pos, Activity host) {
        adapter = a;
        file = f;
        position = pos;
        activity = host;
    }

    @Override
    public final void onClick(View view) {
        adapter.dialog.dismiss();
        try {
            if (file.delete()) {
                // Removal happens only after the file is gone, so the list and the disk stay in
                // step.
                adapter.statuses.remove(position);
                // Either static adapter may be null, so each is checked before notifying.
                final RecyclerView.Adapter whatsappAdapter = StatusFragment.adapter;
                if (whatsappAdapter != null) whatsappAdapter.notifyDataSetChanged();
                final RecyclerView.Adapter businessAdapter = StatusSaverFragment.statusAdapter;
                if (businessAdapter != null) businessAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            } else {
                FileDeleteFallback.handleDeleteFailure(activity, file);
            }
        } catch (Exception exception) {
        }
    }
}
