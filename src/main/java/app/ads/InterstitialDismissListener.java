/*
 * Facebook interstitial listener: on dismissal it starts loading the next ad into the host
 * AdManager's fbInterstitialAd, then runs AdManager's pending callback. Load and error events only
 * pass through to the base class.
 */
package app.ads;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

public final class InterstitialDismissListener extends AbstractAdListener {

    public final AdManager host;

    public InterstitialDismissListener(AdManager adManager) {
        this.host = adManager;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        super.onAdLoaded(ad);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        super.onError(ad, adError);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        super.onInterstitialDismissed(ad);
        host.fbInterstitialAd.loadAd();
        AdManager.invokePendingCallback();
    }
}
