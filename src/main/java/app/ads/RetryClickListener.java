package app.ads;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.pesonal.adsdk.ADS_SplashActivity;
import com.galtenia.allvideodownloader.VKSuggestedActivity.VK_SplashScreenActivity;

public final class RetryClickListener implements View.OnClickListener {

    public final ADS_SplashActivity activity;
    public final Dialog dialog;
    public final ConfigCallback callback;

    public RetryClickListener(ADS_SplashActivity splashActivity, Dialog dialog,
                              VK_SplashScreenActivity.SplashAdCallback callback) {
        this.activity = splashActivity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // When canDismiss is false, the system settings screen opens with request code 0 instead of
        // continuing.
        if (activity.canDismiss) {
            // With needInternet true the dialog is dismissed before onFinish; with it false only onStart runs
            // and the dialog stays.
            if (activity.needInternet) {
                dialog.dismiss();
                callback.onFinish();
            } else {
                callback.onStart();
            }
        } else {
            activity.startActivityForResult(new Intent("android.settings.SETTINGS"), 0);
        }
    }
}
