/*
 * Native ad listener that stores each loaded ad on the AdManager, hides the placeholder text and
 * renders the ad into its container. It then resets admobNativeLoaded and asks the host to load
 * the next one.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdmobNativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager host;
    public final TextView placeholder;
    public final ViewGroup container;

    public AdmobNativeLoadedListener(AdManager adManager, TextView textView, ViewGroup viewGroup) {
        this.host = adManager;
        this.placeholder = textView;
        this.container = viewGroup;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        // Keeps the ad on the host before rendering it, then clears admobNativeLoaded and starts
        // loading the next one.
        host.admobNativeAd = ad;
        View view = placeholder;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // It renders from host.admobNativeAd, not the parameter, so a later ad stored on the host
        // before this runs would be the one shown.
        new NativeAdInflater(host.activity).populateAdmobNative(host.admobNativeAd, container);
        host.admobNativeLoaded = false;
        host.loadAdmobNativeAd();
    }
}
