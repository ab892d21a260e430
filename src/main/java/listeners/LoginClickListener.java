/*
 * Forwards the click, with the clicked view, to the activity's InstLogin so that the login logic
 * stays in the activity.
 */
package listeners;

import android.view.View;

import com.galtenia.allvideodownloader.VKInstagram.VK_ActivityInstaStories;

/**
 * The stories screen's login row: logs in, or offers to log out when logged in.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final VK_ActivityInstaStories activity;

    public LoginClickListener(VK_ActivityInstaStories activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.InstLogin(view);
    }
}
