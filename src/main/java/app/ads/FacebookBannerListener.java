/*
 * Facebook Audience Network listener that moves the AdManager's fbBannerShown view into the given
 * container when a banner loads. It hides the placeholder and then starts the next banner load.
 * The host's adContainer field tracks which container currently holds the banner.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public final class FacebookBannerListener implements AdListener {

    public final AdManager host;
    public final TextView placeholder;
    public final ViewGroup container;

    public FacebookBannerListener(AdManager adManager, TextView textView, ViewGroup viewGroup) {
        this.host = adManager;
        this.placeholder = textView;
        this.container = viewGroup;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        View view = this.placeholder;
        AdManager adManager = this.host;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        ViewGroup viewGroup = this.container;
        // The banner view can have only one parent, so the previous container is emptied before
        // fbBannerShown is added here.
        if (viewGroup != null && adManager.fbBannerShown != null) {
            // Unlike the AdMob banner path, the old container is cleared only when a new container
            // and banner are both present, so a failed move leaves the old banner showing.
            if (adManager.adContainer != null) {
                adManager.adContainer.removeAllViews();
            }
            viewGroup.removeAllViews();
            viewGroup.addView(adManager.fbBannerShown);
            adManager.adContainer = viewGroup;
        }
        // The reload runs even when nothing was attached because the container or fbBannerShown
        // was null.
        adManager.fbBannerLoaded = false;
        adManager.loadFacebookBanner();
    }

    /**
     * Errors are ignored: fbBannerLoaded stays as it is and no reload starts from here.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
