/*
 * Hosts two pages in a ViewPager, the download page at index 0 and the saved-files page at index
 * 1, with two icons that switch between them and mirror which one is selected. Tab clicks, the
 * back icon and the back key do not act directly. Each builds an action object and passes it to
 * AdManager.displayInterstitial, together with a click counter and two ad unit ids. onResume
 * reloads the saved files whenever the screen comes back.
 */
package com.galtenia.allvideodownloader.VKFacebook.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.MyApplication;

import actions.FbDownloadsTabAction;

import androidx.appcompat.app.AppCompatActivity;

import status.ui.StatusPagerAdapter;

import app.facebook.FbDownloadFragment;

import app.ads.AdManager;

import actions.FacebookBackAction;

import callbacks.FacebookTabAction;

import app.facebook.SavedFilesFragment;

public class VK_FbVideoDownloadActivity extends AppCompatActivity {
    /**
     * Index of the first page, the download page.
     */
    public static final int DEFAULT_TAB = 0;

    public ViewPager viewPager;

    /**
     * Pages keep the order they were added in: FbDownloadFragment is 0 and SavedFilesFragment is
     * 1.
     */
    public StatusPagerAdapter pagerAdapter;

    public ImageView facebookIcon;

    public ImageView downloadIcon;

    public ImageView backIcon;


    @Override
    public final void onBackPressed() {
        // super is never called, so back does not finish the activity here. Leaving depends on the
        // FacebookBackAction handed to the ad manager.
        AdManager.getInstance(VK_FbVideoDownloadActivity.this)
                .displayInterstitial(new FacebookBackAction(4,
                                VK_FbVideoDownloadActivity.this), AdManager.innerClickCountSwAd, AdManager.admobInterstitial1Id,
                        AdManager.facebookInterstitial1Id);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_vk_fb_video_download);
        viewPager = findViewById(R.id.fbvp);

        facebookIcon = findViewById(R.id.facebbok);

        downloadIcon = findViewById(R.id.download);

        backIcon = findViewById(R.id.backfb);



        pagerAdapter = new StatusPagerAdapter(getSupportFragmentManager());

        // "Page 1" and "Page 2" are the titles handed to the adapter with each fragment.
        pagerAdapter.addFragment(new FbDownloadFragment(), "Page 1");

        pagerAdapter.addFragment(new SavedFilesFragment(), "Page 2");
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            @Override
            public final void onPageSelected(int position) {
                // Index 1 is the saved-files page, so the downloads icon shows pressed; any other
                // index shows the other icon pressed instead.
                if (VK_FbVideoDownloadActivity.this.viewPager.getCurrentItem() == 1) {
                    VK_FbVideoDownloadActivity.this.facebookIcon.setImageResource(R.drawable.ic_facebook_unpress_01);
                    VK_FbVideoDownloadActivity.this.downloadIcon.setImageResource(R.drawable.ic_downloads_press_01_01_new);
                    return;
                }
                VK_FbVideoDownloadActivity.this.facebookIcon.setImageResource(R.drawable.ic_facebook_press_01);
                VK_FbVideoDownloadActivity.this.downloadIcon.setImageResource(R.drawable.ic_downloads_unpress_01_01_new);
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // The back icon takes the same ad path as the back key.
                VK_FbVideoDownloadActivity.this.onBackPressed();
            }
        });


        facebookIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {

                // The switch to the download tab is wrapped in FacebookTabAction and handed to the
                // ad manager.
                AdManager.getInstance(VK_FbVideoDownloadActivity.this)
                        .displayInterstitial(new FacebookTabAction(VK_FbVideoDownloadActivity.this), AdManager.mainClickCountSwAd,
                                AdManager.admobInterstitial1Id,
                                AdManager.facebookInterstitial1Id);
            }
        });

        downloadIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // The switch to the saved-files tab is wrapped in FbDownloadsTabAction and handed
                // to the ad manager.
                AdManager.getInstance(VK_FbVideoDownloadActivity.this)
                        .displayInterstitial(new FbDownloadsTabAction(VK_FbVideoDownloadActivity.this), AdManager.mainClickCountSwAd,
                                AdManager.admobInterstitial1Id,
                                AdManager.facebookInterstitial1Id);
            }
        });
        // Stores "fb" in the shared static MyApplication.lastUrl each time the activity is
        // created.
        MyApplication.lastUrl = "fb";
    }

    @Override
    public final void onResume() {
        try {
            // Reloads the saved list whenever the screen returns, for example after a download.
            // Any exception is dropped so that resuming still goes on.
            SavedFilesFragment.loadSavedFiles();
        } catch (Exception e) {
        }
        // super.onResume runs after the reload attempt, whether or not it threw.
        super.onResume();
    }

}
