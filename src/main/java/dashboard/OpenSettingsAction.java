/*
 * Ad callback that opens the settings screen from the stored activity once the ad flow completes.
 */
package dashboard;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKActivity.VK_SettingActivity;

/**
 * Run after the dashboard's Settings interstitial: opens the settings.
 */
public final class OpenSettingsAction implements AdManager.AdCallback {

    public final Activity activity;

    public OpenSettingsAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        // The caller is not finished, so back from the settings returns to it.
        activity.startActivity(new Intent(activity, VK_SettingActivity.class));
    }
}
