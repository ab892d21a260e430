/*
 * AdMob listener that ignores load failures, so a failed native list load shows nothing and is not
 * retried here.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Load failures are ignored; other events keep the base class behaviour.
 */
public final class NoOpNativeListListener extends AdListener {
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
