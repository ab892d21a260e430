/*
 * Starts saving one status. It stores the row's save button in StatusFragment.currentSaveView,
 * then runs SaveStatusTask on the row's uri string.
 */
package app.status;

import android.view.View;

public final class SaveClickListener implements View.OnClickListener {
        public final StatusFragment.StatusAdapter adapter;
        public final StatusFragment.StatusAdapter.StatusViewHolder holder;
        public final int position;

    public SaveClickListener(StatusFragment.StatusAdapter adapter, StatusFragment.StatusAdapter.StatusViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // This has to be set before the task starts, because copyFromUri hides whichever view this
        // static field holds when the copy ends.
        StatusFragment.currentSaveView = this.holder.saveButton;
        // The task casts its params to String[], so the array type passed here matters.
        new StatusFragment.SaveStatusTask().execute(new String[]{adapter.uris.get(this.position).toString()});
    }
}
