/*
 * Admob listener for native preloads; failures and clicks are ignored, so admobNativeLoaded stays
 * false after failure.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdmobNativeListener extends AdListener {
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    @Override
    public void onAdClicked() {
    }
}
