/*
 * Shows one cell per reel, with the user's circular picture loaded through Glide and the user's
 * name, and forwards taps. Callers may pass a StoryClickListener, which also gets the tapped view,
 * or a StoryClickHandler. The second constructor wraps the handler, so both paths end in the same
 * listener field.
 */
package stories;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story.StoryReel;

import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;

import listeners.StoryClickHandler;

/**
 * The story tray as a row of accounts (picture and username); a tap hands the reel to the
 * listener.
 */
public class StoryTrayAdapter extends RecyclerView.Adapter<StoryTrayAdapter.ReelHolder> {

    /** Told which reel was tapped, with the tapped view. */
    public interface StoryClickListener {
        void onClick(View view, StoryReel storyReel);
    }

    public final Activity activity;
    /**
     * Held by reference, so changes made to the caller's list appear after refresh().
     */
    public final ArrayList<StoryReel> reels;
    public final StoryClickListener listener;

    public StoryTrayAdapter(Activity activity, ArrayList<StoryReel> reels, StoryClickListener listener) {
        this.activity = activity;
        this.reels = reels;
        this.listener = listener;
    }

    /**
     * Adapts the reel-only handler to the listener interface and drops the view argument.
     */
    public StoryTrayAdapter(Activity activity, ArrayList<StoryReel> reels, final StoryClickHandler handler) {
        this(activity, reels, new StoryClickListener() {
            @Override
            public void onClick(View view, StoryReel storyReel) {
                handler.onStoryClick(storyReel);
            }
        });
    }

    /**
     * Redraws every cell; needed after the reels list is changed outside the adapter.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return reels.size();
    }

    @Override
    public ReelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story_user, parent, false));
    }

    @Override
    public void onBindViewHolder(ReelHolder holder, int position) {
        final StoryReel reel = reels.get(position);
        // Each bind sets the text, image and click listener anew, since a recycled holder still
        // carries the previous reel's.
        holder.username.setText(reel.getUser().getUsername());
        Glide.with(activity).load(reel.getUser().getImage()).into(holder.picture);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reel is captured per bind, so a tap reports the reel that was shown at that
                // moment.
                listener.onClick(view, reel);
            }
        });
    }

    /**
     * Caches the picture and name views so they are reused across binds.
     */
    public static final class ReelHolder extends RecyclerView.ViewHolder {
        public final CircleImageView picture;
        public final TextView username;

        public ReelHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.story_user_image);
            username = view.findViewById(R.id.story_user_name);
        }
    }
}
