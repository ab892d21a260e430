/*
 * Binds a list of downloaded albums to RecyclerView rows. Each row shows a Glide thumbnail of the
 * album's newest file, its name and its item count. A card tap reports the row position to the
 * ProgressListener through AlbumClickListener. The delete icon opens a confirmation dialog through
 * AlbumDeleteClickListener, which stores it in the shared dialog field so the cancel and confirm
 * listeners can dismiss it. deleteRecursively is the static helper the confirm path calls.
 */
package status.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.DownloadedFile;
import com.galtenia.allvideodownloader.Utils.ProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<DownloadedFile> albums;
    public final ProgressListener callback;

    public final Context context;

    /**
     * Holds only the most recent delete dialog; a second delete tap replaces it.
     */
    public Dialog dialog;

    public AlbumAdapter(final Context c, final ArrayList files, ProgressListener listener) {
        context = c;
        // The caller's list is kept by reference, so changes to it appear after a notify call.
        albums = files;
        callback = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_myalbum, parent, false);
        return new AlbumViewHolder(itemView);
    }

    /**
     * Lint's RecyclerView check flags keeping position in a listener; it is silenced, so clicks report
     * the position from this bind.
     */
    @SuppressLint("RecyclerView")
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        AlbumViewHolder vh = (AlbumViewHolder) holder;
        final DownloadedFile album = albums.get(position);

        final File newestFile = album.getTheNewestFile();

        Glide.with(context).load(newestFile).centerInside().into(vh.thumbnailView);

        vh.titleView.setText(album.getName());

        // For example, an album whose getSize() is 5 shows "(5 Items)".
        String countText = "(" + album.getSize() + " Items)";
        vh.countView.setText(countText);

        // The position is fixed at bind time; a recycled row gets a new listener on its next bind.
        AlbumClickListener clickListener = new AlbumClickListener(this, position);
        vh.cardView.setOnClickListener(clickListener);
        vh.deleteView.setOnClickListener(new AlbumDeleteClickListener(this, album));
    }

    @Override
    public final int getItemCount() {
        return albums.size();
    }

    /** Deletes the file, and for a directory all its contents first. */
    public static void deleteRecursively(final File file) {
        // Children go first because File.delete removes a directory only when it is empty.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            for (final File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public final class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnailView;
        public final TextView titleView;
        public final TextView countView;
        public final ImageView deleteView;
        public final CardView cardView;

        public AlbumViewHolder(final View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.imageView);
            titleView = itemView.findViewById(R.id.albumTitle);
            countView = itemView.findViewById(R.id.totalImage);
            deleteView = itemView.findViewById(R.id.imgDelete);
            cardView = itemView.findViewById(R.id.cv);
        }
    }
}
