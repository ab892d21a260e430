/*
 * Ad callback that finishes the settings activity after the back interstitial; the case number
 * passed in is not stored.
 */
package settings;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKActivity.VK_SettingActivity;

/**
 * Run after the settings' back interstitial: closes the screen.
 */
public final class SettingsBackAction implements AdManager.AdCallback {

    public final VK_SettingActivity activity;

    public SettingsBackAction(int caseId, VK_SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        activity.finish();
    }
}
