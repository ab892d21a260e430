package app.ads;

import android.os.CountDownTimer;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

/**
 * Drives the progress dialog before the cached admobInterstitialAd is displayed. It ticks every 10 ms.
 */
public final class ProgressTimer extends CountDownTimer {

    public final CircularProgressIndicator circularProgressIndicator;
    public final AdManager manager;

    public ProgressTimer(AdManager adManager, long millisInFuture,
                         CircularProgressIndicator circularProgressIndicator) {
        super(millisInFuture, 10);
        this.manager = adManager;
        this.circularProgressIndicator = circularProgressIndicator;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Same mapping as the inline timer: 2000 ms remaining shows 100, and 1000 shows 50.
        this.circularProgressIndicator.setProgress((double) ((millisUntilFinished / 10) / 2), 100);
    }

    @Override
    public void onFinish() {
        // manager.admobInterstitialAd must still be non-null here. It was checked only when the timer
        // started.
        this.manager.progressDialog.dismiss();
        this.manager.admobInterstitialAd.show(AdManager.activity);
        this.manager.admobInterstitialAd.setFullScreenContentCallback(new ProgressAdCallback(this));
    }

}
