/*
 * Ad callback for the account-list screen that runs its default back once the interstitial
 * completes. The screen is stored as an Object and cast when the ad completes.
 */
package callbacks;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKInstaDP.VK_ActivityDpLoading;

/**
 * Runs the default back of the screen it was made for once the interstitial is done: 3 the
 * account list.
 */
public final class DpLoadingBackAction implements AdManager.AdCallback {
    public final int which;
    public final Object screen;

    public DpLoadingBackAction(int which, Object screen) {
        this.which = which;
        this.screen = screen;
    }

    @Override
    public final void onComplete() {
        // Only which 3 acts; the cast throws if the screen is not a VK_ActivityDpLoading.
        switch (which) {
            case 3:
                VK_ActivityDpLoading.performDefaultBack((VK_ActivityDpLoading) screen);
                break;
        }
    }
}
