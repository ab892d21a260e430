/*
 * Ad callback that runs a screen's deferred back action after the interstitial, choosing the
 * action by which. Only case 4 is handled: screen is cast to the video player and its super back
 * is invoked. Any other value of which leaves onComplete with nothing to do.
 */
package tasks;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.Activity.VK_PlayVideoActivity;

/**
 * Runs the default back of the screen it was made for once the interstitial is done: 4 the video
 * player.
 */
public final class PlayVideoBackAction implements AdManager.AdCallback {
    public final int which;
    public final Object screen;

    public PlayVideoBackAction(int which, Object screen) {
        this.which = which;
        this.screen = screen;
    }

    @Override
    public final void onComplete() {
        switch (which) {
            case 4:
                VK_PlayVideoActivity.callSuperBackPressed((VK_PlayVideoActivity) screen);
                break;
        }
    }
}
