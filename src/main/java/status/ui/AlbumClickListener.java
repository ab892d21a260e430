package status.ui;

import android.view.View;

import com.galtenia.allvideodownloader.Utils.ProgressListener;

/** Forwards an album item click to the adapter's callback. */
public final class AlbumClickListener implements View.OnClickListener {

    /** Owning adapter. */
    public final AlbumAdapter adapter;
    /** Listener callback position. */
    public final int position;

    public AlbumClickListener(AlbumAdapter a, int k1) {
        adapter = a;
        position = k1;
    }

    @Override
    public final void onClick(View v) {
        AlbumAdapter a = adapter; // for inner usage
        int k1 = position;
        ProgressListener c = a.callback;
        // Forwards the position captured at bind time to the callback's onProgress.
        c.onProgress(k1);
    }
}
