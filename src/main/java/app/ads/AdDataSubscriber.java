package app.ads;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class AdDataSubscriber extends AdLoadCallback {
    public final AdManager host;

    public AdDataSubscriber(AdManager adManager) {
        this.host = adManager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // A failed load clears the held ad, so nativeAdHolder stays null until a later success.
        host.nativeAdHolder = null;
    }

    @Override
    public final void onAdLoaded(Object nativeAd) {
        RewardedAd ad = (RewardedAd) nativeAd;
        host.nativeAdHolder = ad;
    }
}
