/*
 * A menu of premium tools with two entries, Insta stories and Insta DP. Each entry opens its
 * action behind an interstitial on the main click counter. The back icon and the back key both
 * route PremiumBackAction through an interstitial on the inner counter. The ad slot follows the
 * same rule as the downloader menu: native when nativeAlter is below 2, otherwise the rectangular
 * banner when rectBannerEnable is 1.
 */
package com.galtenia.allvideodownloader.VKActivity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import actions.PremiumBackAction;

import app.ads.AdManager;

import base.BaseActivity;

import com.galtenia.allvideodownloader.R;

import social.OpenInstaDpAction;

import stories.OpenInstaStoriesAction;

public class VK_PremiumToolsActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    @Override
    public final void onBackPressed() {
        AdManager.getInstance(this).displayInterstitial(new PremiumBackAction(this), AdManager.innerClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vk_premium_tools);
        // For example, nativeAlter 2 with rectBannerEnable 0 leaves this screen with no ad.
        if (AdManager.nativeAlter < 2) {
            AdManager.getInstance(this).displayNative((ViewGroup) findViewById(R.id.ad_native), (TextView) findViewById(R.id.txtNative), AdManager.admobNative1Id, AdManager.facebookNative1Id);
        } else if (AdManager.rectBannerEnable == 1) {
            AdManager.getInstance(this).displayBanner((ViewGroup) findViewById(R.id.ad_rectbanner), (TextView) findViewById(R.id.txtrectBanner), AdManager.admobBanner1Id, AdManager.facebookBanner1Id);
        }

        findViewById(R.id.lvInstaStories).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The first constructor arguments, 1 here and 2 below, pass through unchanged, and
                // only the action classes give them meaning.
                AdManager.getInstance(VK_PremiumToolsActivity.this).displayInterstitial(new OpenInstaStoriesAction(1,VK_PremiumToolsActivity.this), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
            }
        });
        findViewById(R.id.lvInstaDpDownloader).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AdManager.getInstance(VK_PremiumToolsActivity.this).displayInterstitial(new OpenInstaDpAction(2,VK_PremiumToolsActivity.this), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
            }
        });
        // The back icon delegates to onBackPressed, so it gets the same interstitial as the system
        // back key.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onBackPressed();
            }
        });
    }


}
