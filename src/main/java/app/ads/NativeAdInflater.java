/*
 * Fills an ad container with a freshly inflated layout for one of four ad kinds: Google Mobile Ads
 * native, Google native banner, Facebook native, or Facebook native banner. Each populate method
 * inflates its layout with the stored Context and adds it to the container. It then finds the
 * child views by id, copies the ad's text, media and icon into them, and hands the views back to
 * the SDK last, through setNativeAd or registerViewForInteraction. The two AdMob paths hide views
 * whose values are missing. Both also tint the call-to-action button from the shared
 * AdManager.nativeColor string.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.m20;
import com.google.android.gms.internal.ads.o80;
import com.google.android.gms.internal.ads.su;
import com.google.android.gms.internal.ads.VideoMediaContent;
import com.galtenia.allvideodownloader.R;

import java.util.ArrayList;

public final class NativeAdInflater {

    /**
     * This Context is used for every LayoutInflater and AdOptionsView. The constructor takes an
     * Activity, so inflated views pick up that activity's theme.
     */
    public final Context context;

    public NativeAdInflater(Activity context) {
        this.context = context;
    }

    /**
     * Binds an AdMob ad into the full layout: media, headline, body, call to action, icon, stars
     * and advertiser. Price and store views are registered with the NativeAdView, but nothing here
     * fills them.
     */
    public final void populateAdmobNative(com.google.android.gms.ads.nativead.NativeAd nativeAdData, ViewGroup container) {
        // The container is shown before its content is replaced.
        container.setVisibility(View.VISIBLE);
        // The layout is inflated with a null parent, so the root's XML layout_ attributes are
        // dropped. addView below then gives it default layout params from the container.
        View unifiedNativeAdView = LayoutInflater.from(context).inflate(R.layout.ads_nativ_admob_test, null);
        container.removeAllViews();
        container.addView(unifiedNativeAdView);
        // The NativeAdView with id uadview must exist in this layout. Each setXView call assigns a
        // child to an asset role, and the getXView calls below return those same children.
        NativeAdView adView = unifiedNativeAdView.findViewById(R.id.uadview);
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        // The cast to m20 means only that concrete NativeAd type is accepted. Any other
        // implementation throws ClassCastException here.
        su adInterface = ((m20) nativeAdData).a;
        String headline;
        try {
            // If w() throws RemoteException, the exception goes to o80.e and the headline is null,
            // which TextView.setText shows as empty text.
            headline = adInterface.w();
        } catch (RemoteException e) {
            o80.e("", e);
            headline = null;
        }
        ((TextView) adView.getHeadlineView()).setText(headline);
        VideoMediaContent mediaContent;
        try {
            // Content is wrapped only when i() returns non-null. A null result or a
            // RemoteException leaves the MediaView with null content.
            mediaContent = adInterface.i() != null ? new VideoMediaContent(adInterface.i()) : null;
        } catch (RemoteException e) {
            o80.e("", e);
            mediaContent = null;
        }
        adView.getMediaView().setMediaContent(mediaContent);
        // A missing body is made INVISIBLE: it keeps its space and the layout does not shift.
        if (nativeAdData.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAdData.getBody());
        }
        // The call-to-action follows the same rule as the body: a null value makes the button
        // INVISIBLE, so it keeps its space.
        if (nativeAdData.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAdData.getCallToAction());
            try {
                // nativeColor must be a string Color.parseColor accepts, such as "#FF5722" or a
                // color name. An invalid or null value throws, the catch swallows it, and the
                // button keeps its layout tint. An empty string skips tinting entirely.
                if (!AdManager.nativeColor.equals("")) {
                    int color = Color.parseColor(AdManager.nativeColor);
                    adView.getCallToActionView().setBackgroundTintList(ColorStateList.valueOf(color));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without c the icon view is GONE and takes no space.
        if (((m20) nativeAdData).c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(((m20) nativeAdData).c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // A rating of -1.0 means the ad has no star rating
        Double starRating;
        try {
            double rating = adInterface.c();
            if (rating != -1.0) {
                starRating = rating;
            } else {
                starRating = null;
            }
        } catch (RemoteException e) {
            o80.e("", e);
            starRating = null;
        }
        // Example: c() returning 4.5 shows the bar at 4.5 stars. A value of -1.0 or a
        // RemoteException hides the bar with INVISIBLE.
        if (starRating == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            Double currentRating;
            try {
                double rating = adInterface.c();
                if (rating != -1.0) {
                    currentRating = rating;
                } else {
                    currentRating = null;
                }
            } catch (RemoteException e) {
                o80.e("", e);
                currentRating = null;
            }
            ((RatingBar) adView.getStarRatingView()).setRating(currentRating.floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        String advertiser;
        try {
            advertiser = adInterface.m();
        } catch (RemoteException e) {
            o80.e("", e);
            advertiser = null;
        }
        // The advertiser name follows the same pattern. m() is asked once to decide visibility and
        // again for the text that is shown.
        if (advertiser == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            String advertiserName = null;
            try {
                advertiserName = adInterface.m();
            } catch (RemoteException e) {
                o80.e("", e);
            }
            ((TextView) adView.getAdvertiserView()).setText(advertiserName);
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // This call comes after every asset view is filled and its visibility set, so the
        // NativeAdView registers the ad against the final views.
        adView.setNativeAd(nativeAdData);
    }

    /**
     * Compact variant with only media, headline, body, call to action and icon. It inflates the
     * banner layout and uses the same null handling as populateAdmobNative.
     */
    public final void populateAdmobBanner(com.google.android.gms.ads.nativead.NativeAd nativeAdData, ViewGroup container) {
        container.setVisibility(View.VISIBLE);
        View unifiedNativeAdView = LayoutInflater.from(context).inflate(R.layout.ads_nativ_banner_admob, null);
        container.removeAllViews();
        container.addView(unifiedNativeAdView);
        NativeAdView adView = unifiedNativeAdView.findViewById(R.id.uadview);
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        su adInterface = ((m20) nativeAdData).a;
        String headline;
        try {
            headline = adInterface.w();
        } catch (RemoteException e) {
            o80.e("", e);
            headline = null;
        }
        ((TextView) adView.getHeadlineView()).setText(headline);
        VideoMediaContent mediaContent;
        try {
            mediaContent = adInterface.i() != null ? new VideoMediaContent(adInterface.i()) : null;
        } catch (RemoteException e) {
            o80.e("", e);
            mediaContent = null;
        }
        adView.getMediaView().setMediaContent(mediaContent);
        // When the icon is missing, the media view is forced VISIBLE so the image area fills the
        // icon's place. With an icon, the media view keeps the visibility the layout gives it.
        if (((m20) nativeAdData).c == null) {
            adView.getIconView().setVisibility(View.GONE);
            adView.getMediaView().setVisibility(View.VISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(((m20) nativeAdData).c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAdData.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAdData.getBody());
        }
        if (nativeAdData.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAdData.getCallToAction());
            try {
                if (!AdManager.nativeColor.equals("")) {
                    int color = Color.parseColor(AdManager.nativeColor);
                    adView.getCallToActionView().setBackgroundTintList(ColorStateList.valueOf(color));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adView.setNativeAd(nativeAdData);
    }

    /**
     * unregisterView first detaches the ad from any views it was registered with earlier, so the
     * same NativeAd can be bound again to this new layout.
     */
    public final void populateFacebookNative(NativeAd nativeAd, ViewGroup container) {
        container.setVisibility(View.VISIBLE);
        nativeAd.unregisterView();
        View adLayout = LayoutInflater.from(context).inflate(R.layout.ads_nativ_fb, null);
        container.removeAllViews();
        container.addView(adLayout);
        NativeAdLayout nativeAdLayout = (NativeAdLayout) adLayout.findViewById(R.id.nativview);
        LinearLayout adChoicesContainer = (LinearLayout) adLayout.findViewById(R.id.ad_choices_container);
        // The AdOptionsView is built against the NativeAdLayout with id nativview. It goes at
        // index 0 of a cleared choices container, so that container holds only this one view.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        com.facebook.ads.MediaView iconView = adLayout.findViewById(R.id.native_ad_icon);
        TextView titleView = (TextView) adLayout.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView mediaView = (com.facebook.ads.MediaView) adLayout.findViewById(R.id.native_ad_media);
        TextView socialContextView = (TextView) adLayout.findViewById(R.id.native_ad_social_context);
        TextView bodyView = (TextView) adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabelView = (TextView) adLayout.findViewById(R.id.native_ad_sponsored_label);
        TextView callToActionView = adLayout.findViewById(R.id.native_ad_call_to_action);
        // The title view shows the advertiser name; no separate headline is read for Facebook ads.
        titleView.setText(nativeAd.getAdvertiserName());
        bodyView.setText(nativeAd.getAdBodyText());
        socialContextView.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        // Its text is set either way.
        callToActionView.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToActionView.setText(nativeAd.getAdCallToAction());
        sponsoredLabelView.setText(nativeAd.getSponsoredTranslation());
        // Only these five views respond to clicks. The sponsored label is left out, and the media
        // view is passed separately to registerViewForInteraction.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleView);
        clickableViews.add(bodyView);
        clickableViews.add(callToActionView);
        clickableViews.add(iconView);
        clickableViews.add(socialContextView);
        nativeAd.registerViewForInteraction(adLayout, mediaView, iconView, clickableViews);
    }

    /**
     * Fills the compact Facebook banner layout. The body text goes into the social-context view
     * and the call to action into the view with id b_name.
     */
    public final void populateFacebookBanner(NativeBannerAd bannerAd, ViewGroup container) {
        bannerAd.unregisterView();
        View adLayout = LayoutInflater.from(context).inflate(R.layout.ads_nb_fb, null);
        container.addView(adLayout);
        NativeAdLayout nativeAdLayout = (NativeAdLayout) adLayout.findViewById(R.id.nativview);
        LinearLayout adChoicesContainer = (LinearLayout) adLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, bannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView titleView = (TextView) adLayout.findViewById(R.id.native_ad_title);
        TextView socialContextView = (TextView) adLayout.findViewById(R.id.native_ad_social_context);
        com.facebook.ads.MediaView iconView = (com.facebook.ads.MediaView) adLayout.findViewById(R.id.native_icon_view);
        TextView callToActionView = (TextView) adLayout.findViewById(R.id.b_name);
        callToActionView.setText(bannerAd.getAdCallToAction());
        callToActionView.setVisibility(bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        titleView.setText(bannerAd.getAdvertiserName());
        socialContextView.setText(bannerAd.getAdBodyText());
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleView);
        clickableViews.add(callToActionView);
        clickableViews.add(iconView);
        clickableViews.add(socialContextView);
        // This overload takes no separate media view, so the icon MediaView is the only media slot
        // registered.
        bannerAd.registerViewForInteraction(adLayout, iconView, clickableViews);
    }
}
