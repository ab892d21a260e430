/*
 * Sends the toolbar arrow through onBackPressed, so any back override in the stories screen also
 * runs.
 */
package listeners;

import android.view.View;

import com.galtenia.allvideodownloader.VKInstagram.VK_ActivityInstaStories;

/**
 * The stories screen's back arrow: the same as pressing back.
 */
public final class BackClickListener implements View.OnClickListener {
    public final VK_ActivityInstaStories activity;

    public BackClickListener(VK_ActivityInstaStories activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
