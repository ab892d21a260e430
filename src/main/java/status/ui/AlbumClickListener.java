package status.ui;

import android.view.View;

import com.galtenia.allvideodownloader.Utils.ProgressListener;

/** Forwards an album item click to the adapter's callback. */
public final class AlbumClickListener implements View.OnClickListener {

    /** Owning adapter. */
    public final AlbumAdapter adapter;
    /** Listener callback position. */
    public final int position;

    public AlbumClickListener(AlbumAdapter a, int pos) {
        adapter = a;
        position = pos;
    }

    @Override
    public final void onClick(View v) {
        ProgressListener listener = adapter.callback;
        // Forwards the position captured at bind time to the callback's onProgress.
        listener.onProgress(position);
    }
}
