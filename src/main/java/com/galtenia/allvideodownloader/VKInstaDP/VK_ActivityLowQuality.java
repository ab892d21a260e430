/*
 * Shows one user's profile picture, taken from the "user" extra that OpenProfileListener sets. A
 * spinner shows for 500 ms, and then Glide loads the picture URL. Tapping the container builds a
 * profile URL from the username and sends it through Volley as a ProfileRequest, whose response
 * goes to ProfileListener. Back presses pass through an interstitial ad first.
 */
package com.galtenia.allvideodownloader.VKInstaDP;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.ShareHelper;

import app.ads.AdManager;

import dpsearch.ProfileListener;
import dpsearch.ProfileRequest;

import handlers.LowQualityBackAction;

import listeners.ProfileErrorListener;

import urls.UrlHelper;


public class VK_ActivityLowQuality extends AppCompatActivity {

    public ImageView photoImage;
    public SpinKitView spinner;
    public TextView loadingText;

    public LinearLayout container;

    public UserSearchItem.UserInfo user;

    // Runs the default back navigation, bypassing the ad shown by onBackPressed().
    public static void performDefaultBack(VK_ActivityLowQuality activity) {
        activity.defaultBack();
    }

    @Override
    public final void onBackPressed() {
        AdManager.getInstance(this).displayInterstitial(new LowQualityBackAction(3, this), AdManager.innerClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareHelper.registerActivity(this, "VK_ActivityLowQuality");
        setContentView(R.layout.activity_vk_low_quality);

        // The banner appears only while nativeBannerAlter is below 1, a lower limit than the list
        // screen's 2.
        if (AdManager.nativeBannerAlter < 1) {
            AdManager.getInstance(this).displayNativeBanner(findViewById(R.id.ad_banner), findViewById(R.id.txtBanner), AdManager.admobNativeBanner1Id, AdManager.facebookNativeBanner1Id);
        }

        // The extra must be present, because the delayed load and the tap handler both call
        // methods on user.
        user =  (UserSearchItem.UserInfo) getIntent().getSerializableExtra("user");
        photoImage = findViewById(R.id.photo_view);
        spinner = findViewById(R.id.spin_kit);
        loadingText = findViewById(R.id.tvLoading);
        container = findViewById(R.id.ll);

        spinner.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        // The spinner and loading text stay visible for 500 ms before the picture load starts,
        // unless the screen is gone by then.
        new Handler().postDelayed(() -> {
            // Glide.with rejects a destroyed activity, so the load is skipped if the screen closed
            // during the delay.
            if (isDestroyed()) {
                return;
            }
            spinner.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            Glide.with(VK_ActivityLowQuality.this)
                    .load(user.getProfilePicUrl()).into(photoImage);
        }, 500);

        container.setOnClickListener(view -> {
            String username = user.getUsername();
            ProfileListener listener = new ProfileListener(this);
            // Each tap builds the URL again from the current username and the fixed base and query
            // suffix.
            String url = UrlHelper.buildUrl("https://www.instagram.com/", username, "/?utm_source=ig_web_copy_link?&__a=1&__d=1");
            Request request = new ProfileRequest(url, listener, new ProfileErrorListener());
            // A new request queue is created and started on every tap.
            Volley.newRequestQueue(this).add(request);
        });
    }

    /**
     * Calls the superclass version directly, skipping this class's onBackPressed override.
     */
    private void defaultBack() {
        super.onBackPressed();
    }
}
