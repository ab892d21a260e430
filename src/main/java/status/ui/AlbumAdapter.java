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
import com.bumptech.glide.RequestManager;
import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.DownloadedFile;
import com.galtenia.allvideodownloader.Utils.ProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows for downloaded albums; card clicks go to the callback, deletes go through a confirmation
 * dialog.
 */
public final class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<DownloadedFile> albums;
    public final ProgressListener callback;

    public final Context context;

    public Dialog dialog;

    public AlbumAdapter(final Context c, final ArrayList files, ProgressListener c2) {
        context = c;
        albums = files;
        callback = c2;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View i = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_myalbum, parent, false);
        return new AlbumViewHolder(i);
    }

    /**
     * Lint's RecyclerView check flags keeping i in a listener; it is silenced, so clicks report
     * the position from this bind.
     */
    @SuppressLint("RecyclerView")
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        AlbumViewHolder vh = (AlbumViewHolder) holder;
        final DownloadedFile alb = albums.get(i);

        Context c = context;
        RequestManager g = Glide.with(c);
        // The thumbnail comes from the album's newest file.
        final File firstIcon = alb.getTheNewestFile();

        ImageView view = vh.thumbnailView;
        g.load(firstIcon).centerInside().into(view);

        vh.titleView.setText(alb.getName());

        // For example, getSize() of 3 shows "(3 Items)".
        String s = "(" + alb.getSize() + " Items)";
        vh.countView.setText(s);

        AlbumClickListener click_listener = new AlbumClickListener(this, i);
        vh.cardView.setOnClickListener(click_listener);
        // The listener gets the album; which file is deleted is settled on click.
        vh.deleteView.setOnClickListener(new AlbumDeleteClickListener(this, alb));
    }

    @Override
    public final int getItemCount() {
        return albums.size();
    }

    /** Deletes the file, and for a directory all its contents first. */
    public static void deleteRecursively(final File file) {
        // Children go first because File.delete() fails on a non-empty directory; album/a.jpg is
        // removed before album.
        if (file.isDirectory()) {
            File[] a = file.listFiles();
            for (final File i : a) {
                deleteRecursively(i);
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
