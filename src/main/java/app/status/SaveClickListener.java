package app.status;

import android.view.View;

public final class SaveClickListener implements View.OnClickListener {
        public final StatusFragment.StatusAdapter adapter;
        public final StatusFragment.StatusAdapter.StatusViewHolder holder;
        public final int position;

    public SaveClickListener(StatusFragment.StatusAdapter statusAdapter, StatusFragment.StatusAdapter.StatusViewHolder holder2, int i) {
        this.adapter = statusAdapter;
        this.holder = holder2;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // This row's button must be stored before the task starts, because copyFromUri hides
        // whatever button is stored here.
        StatusFragment.currentSaveView = this.holder.saveButton;
        new StatusFragment.SaveStatusTask().execute(new String[]{adapter.uris.get(this.position).toString()});
    }
}
