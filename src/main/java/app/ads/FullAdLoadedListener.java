package app.ads;

import android.view.ViewGroup;

public final class FullAdLoadedListener implements t7.b_2.c_2 {
    public final AdManager host;
    public final ViewGroup container;

    public FullAdLoadedListener(AdManager adManager, ViewGroup viewGroup) {
        this.host = adManager;
        this.container = viewGroup;
    }

    @Override
    public final void a(t7.b_2 ad) {
        new NativeAdInflater(host.activity).populateAdmobBanner(ad, container);
        // Clears the loaded flag before requesting the next ad, so every rendered ad is followed
        // by another load.
        host.admobNativeBannerLoaded = false;
        host.loadAdmobNativeBannerAd(host.activity);
    }
}
