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
        if (sact.checkNetwork()) {
            sact.canDismiss = true;
        } else if (sact.needInternet) {
            dialog.show();
            sact.canDismiss = false;
        }
        // Reschedules itself on handler every 1000 ms, so the dialog is shown again on each tick
        // while checkNetwork() stays false and needInternet is true.
        sact.handler.postDelayed(this, 1000L);
    }
}
