/*
 * Wraps the splash activity so that its openNextScreen can be posted or scheduled as a Runnable.
 */
package com.galtenia.allvideodownloader.VKSuggestedActivity;

/** Moves the splash on to its next screen. */
public final class OpenNextScreenRunnable implements Runnable {

    /**
     * Holds a strong reference to the activity for as long as the runnable is kept.
     */
    public final VK_SplashScreenActivity activity;

    public OpenNextScreenRunnable(VK_SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.openNextScreen();
    }
}
