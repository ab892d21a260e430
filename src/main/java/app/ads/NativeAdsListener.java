/*
 * When the Facebook NativeAdsManager finishes loading, adds each of its unique ads to the shared
 * static list AdManager.facebookNativeListAds. Load errors are ignored.
 */
package app.ads;

import com.facebook.ads.AdError;

public final class NativeAdsListener implements com.facebook.ads.NativeAdsManager.Listener {

    public final com.facebook.ads.NativeAdsManager manager;

    public NativeAdsListener(com.facebook.ads.NativeAdsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdError(AdError adError) {
    }

    @Override
    public void onAdsLoaded() {
        // The count is read once, and nextNativeAd is called exactly that many times.
        int uniqueNativeAdCount = manager.getUniqueNativeAdCount();
        for (int i = 0; i < uniqueNativeAdCount; i++) {
            AdManager.facebookNativeListAds.add(manager.nextNativeAd());
        }
    }
}
