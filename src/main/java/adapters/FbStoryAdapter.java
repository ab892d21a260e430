/*
 * RecyclerView adapter that binds each StoryModel in the list to a row with a round profile
 * picture and a name. It attaches a tap handler and a long-press handler, and each starts a
 * different story screen with the model's values as extras. The list is held by reference and read
 * on every bind. Changes to it show only after the owner notifies the adapter.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.VKFacebook.Activity.NoSeenViewStories;
import com.galtenia.allvideodownloader.VKFacebook.Activity.ViewStories;
import com.galtenia.allvideodownloader.VKFacebook.models.StoryModel;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The Facebook story tray: one picture and name per bucket. A tap opens the bucket in
 * NoSeenViewStories, a long press opens its story page in ViewStories.
 */
public class FbStoryAdapter extends RecyclerView.Adapter<FbStoryAdapter.StoryHolder> {
    public final Context context;
    public final List<StoryModel> stories;

    public FbStoryAdapter(Context context, List<StoryModel> stories) {
        this.context = context;
        this.stories = stories;
    }

    @Override
    public int getItemCount() {
        // The count follows the live list, so adding items without a notify call leaves the view
        // and the count out of step.
        return stories.size();
    }

    @Override
    public StoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; attaching
        // here would give the row two parents.
        return new StoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fb_story, parent, false));
    }

    @Override
    public void onBindViewHolder(StoryHolder holder, int position) {
        final StoryModel story = stories.get(position);
        holder.name.setText(story.getName());
        // Glide is bound to the adapter's context, so loads end with that context's lifecycle. The
        // picture comes from the model's dp value.
        Glide.with(context).load(story.getDp()).into(holder.dp);
        // Listeners are set anew on every bind because holders are reused. Each captures the story
        // of the current position so a recycled row opens the right bucket.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The unseen viewer gets id, name, dp and type 0. ViewStories below gets only the
                // id.
                context.startActivity(new Intent(context, NoSeenViewStories.class)
                        .putExtra("id", story.getStoryId())
                        .putExtra("name", story.getName())
                        .putExtra("dp", story.getDp())
                        .putExtra("type", 0));
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                context.startActivity(new Intent(context, ViewStories.class).putExtra("id", story.getStoryId()));
                // Returning true consumes the long press, so the tap listener does not also fire
                // when the finger lifts.
                return true;
            }
        });
    }

    /**
     * Caches the two child views once per inflated row, so binds skip findViewById.
     */
    public static final class StoryHolder extends RecyclerView.ViewHolder {
        public final CircleImageView dp;
        public final TextView name;

        public StoryHolder(View itemView) {
            super(itemView);
            dp = itemView.findViewById(R.id.story_dp);
            name = itemView.findViewById(R.id.story_name);
        }
    }
}
