/*
 * Handles a tap on a status grid cell. It sets MyApplication.lastUrl to "wh", then asks AdManager
 * to show an interstitial and hands it a callback that opens the item once the ad flow completes:
 * PlayVideoClickListener when the uri string contains ".mp4", ShowImageClickListener otherwise.
 */
package app.status;

import android.view.View;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.Utils.MyApplication;

public final class ItemClickListener implements View.OnClickListener {

    public final StatusFragment.StatusAdapter adapter;
    /**
     * Fixed at bind time and used as an index into adapter.uris when the cell is tapped.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        MyApplication.lastUrl = "wh";
        // This is a substring test on the whole uri string, so ".mp4" anywhere in it counts as a
        // video.
        if (adapter.uris.get(this.position).toString().contains(".mp4")) {
            AdManager.getInstance(StatusFragment.activity).displayInterstitial(new PlayVideoClickListener(this, this.position), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
        } else {
            AdManager.getInstance(StatusFragment.activity).displayInterstitial(new ShowImageClickListener(this, this.position), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
        }
    }

    public ItemClickListener(StatusFragment.StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
