/*
 * Displays a Facebook native banner ad in two stages. When the matching ad loads, it starts
 * downloading the media. Once the media arrives, it clears and shows the container, hides the
 * label and fills the container through NativeAdInflater. It then resets the host's
 * fbNativeBannerLoaded flag and starts the next banner load.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;

public final class NativeBannerAdListener implements com.facebook.ads.NativeAdListener {

    public final AdManager host;
    public final ViewGroup container;
    public final TextView label;
    public final com.facebook.ads.NativeBannerAd bannerAd;

    public NativeBannerAdListener(AdManager adManager, ViewGroup viewGroup, TextView textView,
                                  com.facebook.ads.NativeBannerAd nativeBannerAd) {
        this.host = adManager;
        this.container = viewGroup;
        this.label = textView;
        this.bannerAd = nativeBannerAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAdBase nativeAdBase = this.bannerAd;
        // Other ads reaching this listener are skipped, so media is fetched only for this banner.
        if (nativeAdBase != null && nativeAdBase == ad) {
            nativeAdBase.downloadMedia();
        }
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
        ViewGroup viewGroup = this.container;
        // Old views are removed first, so each refresh replaces the previous banner instead of
        // stacking under it.
        viewGroup.removeAllViews();
        viewGroup.setVisibility(View.VISIBLE);
        View view = this.label;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        new NativeAdInflater(AdManager.activity).populateFacebookBanner(this.bannerAd, viewGroup);
        AdManager adManager = this.host;
        adManager.fbNativeBannerLoaded = false;
        adManager.loadFacebookNativeBanner();
    }
}
