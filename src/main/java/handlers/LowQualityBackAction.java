/*
 * Ad callback that picks, by the value of which, the screen whose default back handler to run.
 */
package handlers;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKInstaDP.VK_ActivityLowQuality;

/**
 * Runs the default back of the screen it was made for once the interstitial is done: 3 the
 * account picture screen.
 */
public final class LowQualityBackAction implements AdManager.AdCallback {
    public final int which;
    /**
     * Typed as Object and cast per case, so passing another class with which set to 3 throws
     * ClassCastException.
     */
    public final Object screen;

    public LowQualityBackAction(int which, Object screen) {
        this.which = which;
        this.screen = screen;
    }

    @Override
    public final void onComplete() {
        // Any value other than 3 does nothing.
        switch (which) {
            case 3:
                VK_ActivityLowQuality.performDefaultBack((VK_ActivityLowQuality) screen);
                break;
        }
    }
}
