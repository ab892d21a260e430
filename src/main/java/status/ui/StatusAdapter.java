/*
 * Shows saved status files as RecyclerView rows, in one of two looks chosen by the constructor's
 * type. Each bind loads a Glide thumbnail and shows a play icon only for videos. It then attaches
 * new listeners for delete, share and preview, each capturing the row's Status. The delete flow
 * shares this adapter's dialog field across StatusDeleteClickListener, DismissDialogListener and
 * ConfirmDeleteListener. The statuses list, context and activity are read directly by those
 * listeners.
 */
package status.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.VKWhatsapp.Models.Status;


import java.util.ArrayList;
import java.util.List;

public final class StatusAdapter extends RecyclerView.Adapter {

    public final List<Status> statuses;
    /**
     * 1 selects the pictures layout and its delete icon; any other value selects the photo layout
     * and the other icon.
     */
    public final int viewType;
    public final Activity activity;

    public Context context;
    public View itemView;
    /**
     * Holds the latest delete dialog so the cancel and confirm listeners can dismiss it.
     */
    public Dialog dialog;

    public StatusAdapter(FragmentActivity activity, ArrayList statuses, int type) {
        // The list is kept by reference; ConfirmDeleteListener removes entries from it directly.
        this.statuses = statuses;
        viewType = type;
        this.activity = activity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int ignoredViewType) {
        // context is stored here and used by onBindViewHolder() and the listeners, so it is set only after the
        // first holder exists; itemView keeps only the latest inflated row.
        context = parent.getContext();
        int layout;
        // The constructor's type is used here, not the parameter RecyclerView passes, so every row
        // in one adapter uses the same layout.
        if (viewType == 1) {
            layout = R.layout.item_whatsapp_pictures;
        } else {
            layout = R.layout.adapter_myphoto;
        }
        itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new StatusViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        StatusViewHolder vh = (StatusViewHolder) holder;
        int deleteIcon;
        if (viewType == 1) {
            deleteIcon = R.drawable.delete_onclick_and_clickout;
        } else {
            deleteIcon = R.drawable.delete_cre_clickout;
        }
        Drawable delete = ContextCompat.getDrawable(context, deleteIcon);
        // The save view shows a delete icon and its click opens the delete dialog.
        vh.saveView.setImageDrawable(delete);
        // Visibility is set on every bind because a recycled row keeps whatever state its previous
        // item left.
        vh.saveView.setVisibility(View.VISIBLE);
        vh.shareView.setVisibility(View.VISIBLE);

        final Status s = statuses.get(position);

        boolean isVideo = s.isVideo();
        if (isVideo) {
            Glide.with(context).asBitmap().load(s.getFile()).into(vh.thumbnailView);
        } else {
            Glide.with(context).asBitmap().load(s.getFile()).into(vh.thumbnailView);
        }
        ImageView play = vh.playView;
        int visibility;
        // For example, an image status gets GONE and a video gets VISIBLE, so the play overlay
        // marks videos only.
        if (!isVideo) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        play.setVisibility(visibility);
        ImageView save = vh.saveView;
        // New listeners on each bind capture the current status and its position, replacing those of
        // the row's previous item.
        StatusDeleteClickListener deleteListener = new StatusDeleteClickListener(this, s, position);
        save.setOnClickListener(deleteListener);
        ImageView share = vh.shareView;
        StatusShareClickListener shareListener = new StatusShareClickListener(this, s);
        share.setOnClickListener(shareListener);
        ImageView thumbnail = vh.thumbnailView;
        StatusPreviewClickListener previewListener = new StatusPreviewClickListener(this, s);
        thumbnail.setOnClickListener(previewListener);
    }

    @Override
    public final int getItemCount() {
        return statuses.size();
    }

    public final class StatusViewHolder extends RecyclerView.ViewHolder {

        public final ImageView thumbnailView;
        public final ImageView saveView;
        public final ImageView shareView;
        public final ImageView playView;

        public StatusViewHolder(final View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.imageView);
            saveView = itemView.findViewById(R.id.save);
            shareView = itemView.findViewById(R.id.share);
            playView = itemView.findViewById(R.id.iv_play);
        }
    }

    /** Redraws every row after the list changed. */
    public final void refresh() {
        notifyDataSetChanged();
    }
}
