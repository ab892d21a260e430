package app.ads;

import android.app.Dialog;

import com.pesonal.adsdk.ADS_SplashActivity;

public final class SplashPollRunnable implements Runnable {
    public final ADS_SplashActivity activity;
    public final Dialog dialog;

    public SplashPollRunnable(ADS_SplashActivity splashActivity, Dialog dialog) {
        this.activity = splashActivity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        ADS_SplashActivity sact = activity;
        if (sact.t()) {
            sact.R = true;
        } else if (sact.S) {
            dialog.show();
            sact.R = false;
        }
        // Reschedules itself on Q every 1000 ms, so the dialog is shown again on each tick while
        // t() stays false and S is true.
        sact.Q.postDelayed(this, 1000L);
    }
}
