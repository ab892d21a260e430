/*
 * AdMob load callback that stores the result on the host, so the host's rewardedAd always reflects
 * the latest load attempt.
 */
package app.ads;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class RewardedLoadCallback extends AdLoadCallback {
    public final AdManager host;

    public RewardedLoadCallback(AdManager adManager) {
        this.host = adManager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // A failed load clears the held ad, so rewardedAd stays null until a later success.
        host.rewardedAd = null;
    }

    @Override
    public final void onAdLoaded(Object nativeAd) {
        // The cast expects a RewardedAd; any other type would throw ClassCastException here.
        RewardedAd ad = (RewardedAd) nativeAd;
        host.rewardedAd = ad;
    }
}
