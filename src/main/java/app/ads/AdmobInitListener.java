/*
 * A no-op listener for the end of AdMob set-up, so nothing waits on initialization finishing.
 */
package app.ads;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Completion listener of the AdMob set-up: does nothing.
 */
public final class AdmobInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete() {
    }
}
