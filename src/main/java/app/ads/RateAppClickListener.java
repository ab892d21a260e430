/*
 * On click, opens the Play Store details page for the app's own package name with an ACTION_VIEW
 * intent. The splash activity stays open.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pesonal.adsdk.ADS_SplashActivity;
import com.galtenia.allvideodownloader.VKSuggestedActivity.VK_SplashScreenActivity;

public final class RateAppClickListener implements View.OnClickListener {

    public final ADS_SplashActivity activity;

    public RateAppClickListener(VK_SplashScreenActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onClick(View v) {
        // For package com.example.app, the URL ends in details?id=com.example.app.
        activity.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }
}
