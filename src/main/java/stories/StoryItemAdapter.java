/*
 * Binds each story of one account to a thumbnail plus either a download icon or a delete icon.
 * Which icon shows depends on whether a file with the story's derived name already exists in the
 * Insta folder. Names come from the last path segment of the media URL, so a story gets the same
 * name on every bind. All clicks go to the owner's StoryActionCallback; the adapter itself never
 * writes or deletes files.
 */
package stories;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.StoryModels.ItemsItem;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * The stories of one account as a grid: a tap opens the story, the download icon saves it into
 * the Insta folder, and a story already saved there shows a delete icon instead.
 */
public class StoryItemAdapter extends RecyclerView.Adapter<StoryItemAdapter.ItemHolder> {

    /** What the grid asks its owner to do with a story. */
    public interface StoryActionCallback {
        /**
         * Thumbnail tap; the owner decides how to open the story.
         */
        void onItemClick(ItemsItem item);

        /**
         * Also receives the download icon view bound for this row.
         */
        void onDownloadClick(ItemsItem item, ImageView downloadIcon);

        /**
         * Receives the full path that was computed when the row was bound.
         */
        void onDeleteClick(String path);
    }

    public final Activity activity;
    public final List<ItemsItem> items;
    public final StoryActionCallback callback;

    public StoryItemAdapter(Activity activity, List<ItemsItem> items, StoryActionCallback callback) {
        this.activity = activity;
        this.items = items;
        this.callback = callback;
    }

    /** The saved name of a video story: the last segment of its video URL's path. */
    public static String getVideoFileName(ItemsItem item) {
        // Expects at least one video version and always names the file after the first one.
        return nameFromUrl(item.getVideoVersions().get(0).getUrl(), ".mp4");
    }

    /** The saved name of a picture story: the last segment of the URL's path. */
    public static String getImageFileName(String url) {
        return nameFromUrl(url, ".png");
    }

    /**
     * Gives the same result as getImageFileName, so the fallback name always ends in .png.
     */
    public static String fileNameFor(String url) {
        return getImageFileName(url);
    }

    // An unparsable URL gives the current time in milliseconds plus the extension.
    private static String nameFromUrl(String url, String extension) {
        try {
            // getPath drops the host and query, so a URL path of /a/b/clip.mp4 yields clip.mp4;
            // the extension is used only by the fallback.
            return new File(new URL(url).getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + extension;
        }
    }

    /**
     * Rebinds every row, which also re-checks each story's saved state on disk.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        final ItemsItem item = items.get(position);
        // The thumbnail and the picture file name both come from the first image candidate.
        String imageUrl = item.getImageVersions2().getCandidates().get(0).getUrl();
        Glide.with(activity).load(imageUrl).into(holder.thumbnail);
        // Media type 2 is a video; every other type is saved as a picture.
        final String path = ShareHelper.instaDirPath + (item.getMediaType() == 2 ? getVideoFileName(item) : getImageFileName(imageUrl));
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onItemClick(item);
            }
        });
        // The path is the Insta folder plus the derived name, for example the folder followed by
        // clip.mp4 for a video; an existing file marks the story as saved.
        if (new File(path).exists()) {
            holder.download.setVisibility(View.GONE);
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.download.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
        }
        // Listeners are reset on every bind, because holders are recycled between positions and
        // would otherwise keep an older item.
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onDownloadClick(item, holder.download);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion uses the path derived at bind time, the same path the existence check
                // above used.
                callback.onDeleteClick(path);
            }
        });
    }

    /**
     * Looks up the three icons once per inflated row, so later binds reuse them.
     */
    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final ImageView download;
        public final ImageView delete;

        public ItemHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.story_thumb);
            download = view.findViewById(R.id.story_download);
            delete = view.findViewById(R.id.story_delete);
        }
    }
}
