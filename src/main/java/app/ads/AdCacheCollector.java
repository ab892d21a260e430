/*
 * Collects each loaded AdMob native ad into the shared static list AdManager.admobNativeListAds.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdCacheCollector implements NativeAd.OnNativeAdLoadedListener {
    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        AdManager.admobNativeListAds.add(ad);
    }
}
