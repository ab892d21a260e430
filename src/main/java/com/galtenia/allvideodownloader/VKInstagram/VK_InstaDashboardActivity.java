/*
 * Hosts the Instagram download screen. A two-page ViewPager holds the download fragment on page 0
 * and the downloaded-files list on page 1; pages change by swiping or by the two tab buttons,
 * whose icons follow the selected page. Tab clicks and back presses first go through an
 * interstitial, which is handed an action object that holds this activity. callSuperBackPressed
 * and the private superOnBackPressed let such an action reach the default back handling. A
 * separate button opens the Instagram app, and the method used depends on the Android version.
 */
package com.galtenia.allvideodownloader.VKInstagram;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.MyApplication;

import status.ui.StatusPagerAdapter;

import tasks.InstaTabAction;

import app.ads.AdManager;

import actions.DownloadsTabAction;

import base.BaseActivity;

import handlers.InstaDashboardBackAction;

import app.instagram.InstaVideoFragment;
import app.instagram.VideoDownloadedFragment;

public class VK_InstaDashboardActivity extends BaseActivity {
    public static Activity dashboardActivity = null;
    /**
     * The dashboard that is shown: the Instagram downloads post their dialogs and saves to it.
     */
    public static Activity instance;
    public LinearLayout openInstagramLayout;
    public ImageView backButton;
    public ImageView downloadButton;
    public ImageView instaButton;
    public StatusPagerAdapter pagerAdapter;
    public ViewPager viewPager;

    // Lets callbacks outside this class run the default back handling.
    public static void callSuperBackPressed(VK_InstaDashboardActivity activity) {
        activity.superOnBackPressed();
    }

    @Override
    public final void onBackPressed() {
        // The back press is handed, as an InstaDashboardBackAction holding this activity, to the
        // interstitial display with the inner click counter.
        AdManager.getInstance(this).displayInterstitial(new InstaDashboardBackAction(2, this), AdManager.innerClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout and fragments are created, so it is already in place when they
        // start.
        instance = this;
        setContentView(R.layout.activity_vk_insta_video_download);
        getIntent().getIntExtra("click", 0);
        MyApplication.lastUrl = "insta";

        viewPager = findViewById(R.id.instavp);
        instaButton = findViewById(R.id.insta);
        downloadButton = findViewById(R.id.download);
        openInstagramLayout = findViewById(R.id.LLOpenInstagram);
        backButton = findViewById(R.id.instaback);

        pagerAdapter = new StatusPagerAdapter(fragmentManager());
        // The order of addFragment sets the page indices: InstaVideoFragment is 0 and
        // VideoDownloadedFragment is 1, and onPageSelected relies on index 1.
        pagerAdapter.addFragment(new InstaVideoFragment(), "Page 1");
        pagerAdapter.addFragment(new VideoDownloadedFragment(), "Page 2");
        viewPager.setAdapter(this.pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Every scroll state change asks the adapter to refresh the pages.
                pagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the current item rather than position; page 1 highlights the downloads
                // icon, and any other page highlights the Instagram icon.
                if (viewPager.getCurrentItem() == 1) {
                    instaButton.setImageResource(R.drawable.ic_insta_unpress_01_new);
                    downloadButton.setImageResource(R.drawable.ic_downloads_press_01_01_insta);
                    return;
                }
                instaButton.setImageResource(R.drawable.ic_insta_press_01_new);
                downloadButton.setImageResource(R.drawable.ic_downloads_unpress_01_01_new);
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The tab change is handed to an action object holding this activity and shown
                // behind an interstitial that uses the main click counter; the Instagram tab below
                // works the same way.
                AdManager.getInstance(VK_InstaDashboardActivity.this).displayInterstitial(new DownloadsTabAction(3, VK_InstaDashboardActivity.this), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
            }
        });
        instaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AdManager.getInstance(VK_InstaDashboardActivity.this).displayInterstitial(new InstaTabAction(2, VK_InstaDashboardActivity.this), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
            }
        });

        openInstagramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Above Android 10 it fires a VIEW intent with the android-app URI; if nothing
                // handles it, startActivity throws ActivityNotFoundException, which is only
                // printed.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("android-app://com.instagram.android"));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On Android 10 and lower the package manager's launch intent is used; it is
                    // null when the app is not installed or has no launcher entry.
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                    if (launchIntent != null) {
                        startActivity(launchIntent);//null pointer check in case package name was not found
                    } else {
                        Toast.makeText(VK_InstaDashboardActivity.this, "App not found", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Reuses onBackPressed so the on-screen back button gets the same interstitial as
                // the system back.
                onBackPressed();
            }
        });
    }

    /**
     * A private bridge is needed because super.onBackPressed can only be called from inside this
     * class; callSuperBackPressed goes through it.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
