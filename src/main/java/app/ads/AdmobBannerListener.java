/*
 * Banner listener that moves the AdManager's shared admobBanner into the container passed in when
 * a load succeeds. It hides the placeholder text, clears the old container and starts the next
 * banner load. AdManager's adContainer, admobBanner and admobBannerLoaded are read and written
 * here, so the host's load method and this listener form a reload loop.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdmobBannerListener extends AdListener {
    public final AdManager host;
    public final TextView placeholder;
    public final ViewGroup container;

    public AdmobBannerListener(AdManager adManager, TextView textView, ViewGroup viewGroup) {
        this.host = adManager;
        this.placeholder = textView;
        this.container = viewGroup;
    }

    /**
     * On failure the flags and views stay as they are and no reload starts, so the loop ends until
     * something else calls loadAdmobBanner.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    @Override
    public final void onAdLoaded() {
        View view = placeholder;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // The old container is emptied first because a view can have only one parent; adding
        // admobBanner while it is still attached elsewhere would throw.
        AdManager adManager = host;
        if (adManager.adContainer != null) {
            adManager.adContainer.removeAllViews();
        }
        ViewGroup viewGroup = container;
        if (viewGroup != null && adManager.admobBanner != null) {
            viewGroup.removeAllViews();
            viewGroup.addView(adManager.admobBanner);
            adManager.adContainer = viewGroup;
        }
        // The flag is reset and a reload starts even when no container or banner was available.
        adManager.admobBannerLoaded = false;
        adManager.loadAdmobBanner();
    }
}
