/*
 * Admob listener for native-banner preloads; failed loads are ignored, leaving
 * admobNativeBannerLoaded false.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdmobNativeBannerListener extends AdListener {
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
