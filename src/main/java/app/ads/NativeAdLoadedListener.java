/*
 * Shows a Facebook native ad once it loads. It hides the placeholder text, fills the container
 * through NativeAdInflater, then resets the host's fbNativeLoaded flag and asks the host to load
 * the next native ad. Errors, clicks, impressions and media downloads are ignored.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

public final class NativeAdLoadedListener implements com.facebook.ads.NativeAdListener {

    public final AdManager host;
    public final com.facebook.ads.NativeAd nativeAd;
    public final TextView placeholder;
    public final ViewGroup container;

    public NativeAdLoadedListener(AdManager adManager, com.facebook.ads.NativeAd nativeAd,
                                  TextView textView, ViewGroup viewGroup) {
        this.host = adManager;
        this.nativeAd = nativeAd;
        this.placeholder = textView;
        this.container = viewGroup;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        com.facebook.ads.NativeAd nativeAd = this.nativeAd;
        // Returns early when no ad was given or the callback belongs to another ad object.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        View view = this.placeholder;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // Uses the static AdManager.activity as the context, so it must be set before any native
        // ad loads.
        new NativeAdInflater(AdManager.activity).populateFacebookNative(nativeAd, this.container);
        AdManager adManager = this.host;
        adManager.fbNativeLoaded = false;
        adManager.loadFacebookNative();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
