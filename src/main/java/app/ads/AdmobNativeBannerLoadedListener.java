/*
 * Native ad listener for banner-style slots. It renders each loaded ad into its container through
 * NativeAdInflater, then clears the host's flag and asks the host for the next ad.
 */
package app.ads;

import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdmobNativeBannerLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager host;
    public final ViewGroup container;

    public AdmobNativeBannerLoadedListener(AdManager adManager, ViewGroup viewGroup) {
        this.host = adManager;
        this.container = viewGroup;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        // The inflater is made from the host's activity, so the host must still hold a live
        // activity when the ad arrives.
        new NativeAdInflater(host.activity).populateAdmobBanner(ad, container);
        // Clears the loaded flag before requesting the next ad, so every rendered ad is followed
        // by another load.
        host.admobNativeBannerLoaded = false;
        host.loadAdmobNativeBannerAd(host.activity);
    }
}
