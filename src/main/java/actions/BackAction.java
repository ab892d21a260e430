/*
 * Ad callback that carries out a delayed back press for one of two screens. The screen is held as
 * a plain Object and cast in onComplete to the type that which selects.
 */
package actions;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKInstaDP.VK_DPDownloaderMainActivity;
import com.galtenia.allvideodownloader.VKInstagram.VK_ActivityInstaStories;

/**
 * Runs the default back of the screen it was made for once the interstitial is done: 4 the DP
 * search screen, 5 the stories screen.
 */
public final class BackAction implements AdManager.AdCallback {
    public final int which;
    public final Object screen;

    public BackAction(int which, Object screen) {
        this.which = which;
        this.screen = screen;
    }

    @Override
    public final void onComplete() {
        // Values of which other than 4 and 5 do nothing. The cast throws if the screen passed does
        // not match its case, for example which 5 with a DP search screen.
        switch (which) {
            case 4:
                VK_DPDownloaderMainActivity.performDefaultBack((VK_DPDownloaderMainActivity) screen);
                break;
            case 5:
                VK_ActivityInstaStories.callSuperBackPressed((VK_ActivityInstaStories) screen);
                break;
        }
    }
}
