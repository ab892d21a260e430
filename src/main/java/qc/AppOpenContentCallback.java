package qc;

import com.galtenia.allvideodownloader.VKSuggestedActivity.VK_SplashScreenActivity;

/**
 * Full-screen callback of the splash's app-open ad: once the ad is closed, or could not be shown,
 * the splash moves on to its next screen.
 */
public final class AppOpenContentCallback extends androidx.activity.result.c_2 {

    public final VK_SplashScreenActivity activity;

    public AppOpenContentCallback(VK_SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void e() {
        activity.openNextScreen();
    }

    @Override
    public final void f() {
        activity.openNextScreen();
    }
}
