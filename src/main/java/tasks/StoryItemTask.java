/*
 * Ad callback that builds the viewer intent for a tapped story and starts it from the activity
 * reached through listener.callback.outer. The media type chooses the target screen and which URL
 * goes into the shared PathVideo extra. Both viewers therefore read their source from the same
 * key.
 */
package tasks;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.Activity.VK_ImageShowActivity;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.Activity.VK_PlayVideoActivity;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.StoryModels.ItemsItem;
import com.galtenia.allvideodownloader.VKInstagram.StoryItemClickListener;

/**
 * Opens a tapped story once the interstitial is done: a video (media type 2) in the player,
 * anything else in the picture viewer, each given its URL as "PathVideo".
 */
public final class StoryItemTask implements AdManager.AdCallback {
    public final StoryItemClickListener listener;
    public final ItemsItem item;

    public StoryItemTask(StoryItemClickListener listener, ItemsItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final void onComplete() {
        // The launching activity is looked up when the ad finishes, not when the task is built.
        Activity activity = listener.callback.outer;
        Intent intent;
        if (item.getMediaType() == 2) {
            intent = new Intent(activity, VK_PlayVideoActivity.class);
            // Uses the first video version, the same one the story grid's file naming uses.
            intent.putExtra("PathVideo", item.getVideoVersions().get(0).getUrl());
        } else {
            intent = new Intent(activity, VK_ImageShowActivity.class);
            intent.putExtra("PathVideo", item.getImageVersions2().getCandidates().get(0).getUrl());
        }
        activity.startActivity(intent);
    }
}
