/*
 * Presents a menu of per-platform downloader entries and places one ad slot above them. The
 * visibility of each entry is read once, in onCreate, from AdManager's static show flags. The
 * business entry also needs an installed package whose name contains "com.whatsapp.w4b", and that
 * scan runs only when the WhatsApp flag is on. Every entry tap, the back icon and the back key go
 * through AdManager.displayInterstitial with an action object. Entry taps use the main click
 * counter, and back uses the inner one.
 */
package com.galtenia.allvideodownloader.VKActivity;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import actions.DownloaderBackAction;
import actions.OpenInstaDownloaderAction;

import app.ads.AdManager;

import base.BaseActivity;

import com.galtenia.allvideodownloader.R;

import java.util.Iterator;
import java.util.List;

import launch.OpenBusinessDownloaderAction;

import social.OpenFacebookDownloaderAction;
import social.OpenTwitterDownloaderAction;

import whatsapp.OpenWhatsappDownloaderAction;

public class VK_AllVideoDownloaderActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    @Override
    public final void onBackPressed() {
        // Back does not finish here. It hands a DownloaderBackAction to AdManager.displayInterstitial
        // and uses the inner click counter, not the main one.
        AdManager.getInstance(this).displayInterstitial(new DownloaderBackAction(0, this), AdManager.innerClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vk_allvideo_downloader);
        // The ad choice is a two-step fallback. A nativeAlter of 0 or 1 gives a native ad. A value
        // of 2 or more gives the rectangular banner, but only when rectBannerEnable is exactly 1;
        // otherwise no ad is placed.
        if (AdManager.nativeAlter < 2) {
            AdManager.getInstance(this).displayNative((ViewGroup) findViewById(R.id.ad_native), (TextView) findViewById(R.id.txtNative), AdManager.admobNative1Id, AdManager.facebookNative1Id);
        } else if (AdManager.rectBannerEnable == 1) {
            AdManager.getInstance(this).displayBanner((ViewGroup) findViewById(R.id.ad_rectbanner), (TextView) findViewById(R.id.txtrectBanner), AdManager.admobBanner1Id, AdManager.facebookBanner1Id);
        }
        // Each cast requires the layout view with that id to be a LinearLayout, or the cast throws
        // ClassCastException.
        LinearLayout instaLayout = (LinearLayout) findViewById(R.id.lvInstaVidDownloader);
        LinearLayout fbLayout = (LinearLayout) findViewById(R.id.lvFBVidDownloader);
        LinearLayout twitterLayout = (LinearLayout) findViewById(R.id.lvTwitterVidDownloader);
        LinearLayout whatsappLayout = (LinearLayout) findViewById(R.id.lvWhatsappVidDownloader);
        LinearLayout businessLayout = (LinearLayout) findViewById(R.id.lvBusinessVidDownloader);
        // A flag shows its entry only when it equals exactly 1, so 0, 2 or any other value hides
        // it. GONE also frees the row's space.
        if (AdManager.instaShow == 1) {
            instaLayout.setVisibility(View.VISIBLE);
        } else {
            instaLayout.setVisibility(View.GONE);
        }
        if (AdManager.fbShow == 1) {
            fbLayout.setVisibility(View.VISIBLE);
        } else {
            fbLayout.setVisibility(View.GONE);
        }
        if (AdManager.twitterShow == 1) {
            twitterLayout.setVisibility(View.VISIBLE);
        } else {
            twitterLayout.setVisibility(View.GONE);
        }
        if (AdManager.whatsShow == 1) {
            whatsappLayout.setVisibility(View.VISIBLE);
        } else {
            whatsappLayout.setVisibility(View.GONE);
        }
        // The flag stays false whenever whatsShow is not 1, so the business entry can only appear
        // when the WhatsApp entry is shown too.
        boolean businessInstalled = false;
        if (AdManager.whatsShow == 1) {
            // The match uses contains rather than equals, so any package name holding that text
            // counts. The loop stops at the first match, or when the iterator runs out, which
            // leaves the flag false.
            List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(0);
            Iterator<ApplicationInfo> it = packages.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next().packageName.contains("com.whatsapp.w4b")) {
                    businessInstalled = true;
                    break;
                }
            }
        }
        // The business downloader is only offered when WhatsApp Business is installed.
        if (businessInstalled) {
            businessLayout.setVisibility(View.VISIBLE);
        } else {
            businessLayout.setVisibility(View.GONE);
        }
        // Each entry builds its own action with a different first argument (0, 1, 1, 1, 3 down the
        // list). The value is passed through unchanged, and only the action classes give it
        // meaning.
        instaLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AdManager.getInstance(VK_AllVideoDownloaderActivity.this).displayInterstitial(new OpenInstaDownloaderAction(0,VK_AllVideoDownloaderActivity.this), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
            }
        });
        fbLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AdManager.getInstance(VK_AllVideoDownloaderActivity.this).displayInterstitial(new OpenFacebookDownloaderAction(1,VK_AllVideoDownloaderActivity.this), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
            }
        });
        twitterLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AdManager.getInstance(VK_AllVideoDownloaderActivity.this).displayInterstitial(new OpenTwitterDownloaderAction(1,VK_AllVideoDownloaderActivity.this), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
            }
        });
        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AdManager.getInstance(VK_AllVideoDownloaderActivity.this).displayInterstitial(new OpenWhatsappDownloaderAction(1,VK_AllVideoDownloaderActivity.this), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
            }
        });
        businessLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AdManager.getInstance(VK_AllVideoDownloaderActivity.this).displayInterstitial(new OpenBusinessDownloaderAction(3,VK_AllVideoDownloaderActivity.this), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
            }
        });



        // The on-screen back icon calls onBackPressed, so it takes the same interstitial path as
        // the system back key.
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onBackPressed();
            }
        });
    }


}
