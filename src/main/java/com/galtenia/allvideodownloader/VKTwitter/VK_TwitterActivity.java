/*
 * The Twitter screen: a two-page ViewPager holding TwitterDownloadFragment and SavedFilesFragment,
 * switched by two tab views whose backgrounds follow the selected page. A button opens the Twitter
 * app, using a VIEW intent on newer Android versions and the package manager's launch intent on
 * older ones. Back, whether from the system or the back icon, is routed through
 * AdManager.displayInterstitial with a TwitterBackAction. callSuperBackPressed is the static route
 * to the default back behaviour that the override hides. onCreate ends by setting
 * MyApplication.lastUrl to "twitter".
 */
package com.galtenia.allvideodownloader.VKTwitter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.galtenia.allvideodownloader.Utils.MyApplication;

import status.ui.StatusPagerAdapter;

import app.ads.AdManager;

import actions.TwitterBackAction;

import fragments.SavedFilesFragment;
import fragments.TwitterDownloadFragment;

public class VK_TwitterActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public StatusPagerAdapter adapter;
    public TextView twitterTab;
    public TextView downloadsTab;
    public ImageView backButton;
    public LinearLayout openTwitterButton;

    // Runs the default back handling for the given activity.
    public static void callSuperBackPressed(VK_TwitterActivity activity) {
        // superOnBackPressed is private and onBackPressed is overridden, so this static helper is
        // the only way for code outside the class to run the framework's default back handling.
        activity.superOnBackPressed();
    }
    
    @Override
    public final void onBackPressed() {
        // Back never closes the screen directly; it goes through displayInterstitial with a
        // TwitterBackAction, the click count and both interstitial ids.
        AdManager.getInstance(this).displayInterstitial(new TwitterBackAction(5, VK_TwitterActivity.this),
                AdManager.innerClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.galtenia.allvideodownloader.R.layout.activity_vk_twitter);
        
        viewPager = (ViewPager) findViewById(com.galtenia.allvideodownloader.R.id.twivp);
        twitterTab = (TextView) findViewById(com.galtenia.allvideodownloader.R.id.twiiter);
        downloadsTab = (TextView) findViewById(com.galtenia.allvideodownloader.R.id.download);
        backButton = (ImageView) findViewById(com.galtenia.allvideodownloader.R.id.backtwi);
        openTwitterButton = (LinearLayout) findViewById(com.galtenia.allvideodownloader.R.id.LLOpenTwitter);
        adapter = new StatusPagerAdapter(getSupportFragmentManager());
        // Order matters: index 0 is the download page and index 1 the saved files page. The tab
        // listeners and onPageSelected rely on these indices.
        adapter.addFragment(new TwitterDownloadFragment(), "Page 1");
        adapter.addFragment(new SavedFilesFragment(), "Page 2");
        openTwitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Above Android 10 it opens a VIEW intent with an android-app URI for the Twitter
                // package. On Android 10 and below it asks the package manager for a launch
                // intent. Both paths show "App not found" on failure.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("android-app://com.twitter.android"));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(VK_TwitterActivity.this, "App not found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    PackageManager packageManager=getPackageManager();
                    Intent launchIntent = packageManager.getLaunchIntentForPackage("com.twitter.android");
                    if (launchIntent != null) {
                        startActivity(launchIntent);
                    } else {
                        Toast.makeText(VK_TwitterActivity.this, "App not found", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // It checks getCurrentItem() rather than the position argument. Page 1 gives
                // downloadsTab the fb_back background, and any other page gives it to twitterTab.
                // Until the first page change, the backgrounds are whatever the layout set.
                if (viewPager.getCurrentItem() == 1) {
                    twitterTab.setBackgroundResource(com.galtenia.allvideodownloader.R.drawable.insta_default);
                    downloadsTab.setBackgroundResource(com.galtenia.allvideodownloader.R.drawable.fb_back);
                } else {
                    downloadsTab.setBackgroundResource(com.galtenia.allvideodownloader.R.drawable.insta_default);
                    twitterTab.setBackgroundResource(com.galtenia.allvideodownloader.R.drawable.fb_back);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon takes the same interstitial path as the system back button.
                onBackPressed();
            }
        });

        twitterTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });

        downloadsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        MyApplication.lastUrl = "twitter";
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
