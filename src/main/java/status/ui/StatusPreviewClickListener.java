/*
 * Picks the action to run after an interstitial ad: VideoPlayClickAction for a video status,
 * ImageShowClickAction otherwise. It then asks the AdManager returned by getInstance to show the
 * ad with that callback.
 */
package status.ui;

import android.app.Activity;
import android.view.View;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.VKWhatsapp.Models.Status;

/**
 * Listener for handling preview image click; opens the status after an interstitial ad.
 */
public final class StatusPreviewClickListener implements View.OnClickListener {

    /** Owning adapter. */
    public final StatusAdapter adapter;
    /** Status the listener acts on. */
    public final Status status;

    public StatusPreviewClickListener(StatusAdapter a, Status s) {
        adapter = a;
        status = s;
    }

    @Override
    public final void onClick(View view) {
        AdManager.AdCallback callback;
        AdManager manager;
        Status s = status;
        boolean isVideo = s.isVideo();
        Activity activity = adapter.activity;
        if (isVideo) {
            manager = AdManager.getInstance(activity);
            callback = new VideoPlayClickAction(adapter, s);
        } else {
            manager = AdManager.getInstance(activity);
            callback = new ImageShowClickAction(adapter, s);
        }
        // The click counter and ad unit IDs are static AdManager fields. When and whether
        // onComplete runs is decided inside displayInterstitial.
        manager.displayInterstitial(callback, AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id,
                AdManager.facebookInterstitial1Id);
    }
}
