/*
 * Ad callback for the picture viewer that calls its superclass back press once the interstitial
 * completes. The screen arrives as an Object and is cast only on completion.
 */
package callbacks;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.Activity.VK_ImageShowActivity;

/**
 * Runs the default back of the screen it was made for once the interstitial is done: 1 the
 * picture viewer.
 */
public final class ImageShowBackAction implements AdManager.AdCallback {
    public final Object screen;
    public final int which;

    public ImageShowBackAction(Object screen, int which) {
        this.screen = screen;
        this.which = which;
    }

    @Override
    public final void onComplete() {
        // Any which other than 1 does nothing, and a screen of the wrong type makes the cast
        // throw.
        switch (which) {
            case 1:
                VK_ImageShowActivity.callSuperBackPressed((VK_ImageShowActivity) screen);
                break;
        }
    }
}
