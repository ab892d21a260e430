/*
 * Runs the settings screen. It shows a fixed version text and the cache size, which is summed from
 * the cache directory's direct children and formatted with formatSize. A cache button deletes the
 * cache recursively and sets the label to "0 KB". Other buttons open the store listing, share a
 * store link through a chooser, or open VK_PrivacyPolicyActivity with "URL" and "Title" extras.
 * The back icon and the back key go through SettingsBackAction behind an interstitial. cacheSize
 * is shared by onCreate and the clear-cache listener.
 */
package com.galtenia.allvideodownloader.VKActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;

import base.BaseActivity;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.VKSuggestedActivity.VK_PrivacyPolicyActivity;

import java.io.File;
import java.text.DecimalFormat;

import settings.SettingsBackAction;

public class VK_SettingActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * A running total in bytes, added to in onCreate and again in the clear-cache listener.
     */
    public long cacheSize = 0L;

    @Override
    public final void onBackPressed() {
        AdManager.getInstance(this).displayInterstitial(new SettingsBackAction(1, this), AdManager.innerClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vk_setting);
        if (AdManager.nativeAlter < 3) {
            AdManager.getInstance(this).displayNative((ViewGroup) findViewById(R.id.ad_native), (TextView) findViewById(R.id.txtNative), AdManager.admobNative1Id, AdManager.facebookNative1Id);
        } else if (AdManager.rectBannerEnable == 1) {
            AdManager.getInstance(this).displayBanner((ViewGroup) findViewById(R.id.ad_rectbanner), (TextView) findViewById(R.id.txtrectBanner), AdManager.admobBanner1Id, AdManager.facebookBanner1Id);
        }
        TextView cacheSizeView = (TextView) findViewById(R.id.tv_clear);
        try {
            ((TextView) findViewById(R.id.tvVersion)).setText("1.0.5");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Only direct children are counted. For a subdirectory, File.length is unspecified and
        // does not include its contents.
        File[] cacheFiles = getCacheDir().listFiles();
        for (File file : cacheFiles) {
            cacheSize += file.length();
        }
        try {
            // formatSize adds a unit. For example, 1536 bytes shows as "1.5 KB".
            cacheSizeView.setText(formatSize(cacheSize));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        findViewById(R.id.rel_cache).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The return value of deleteRecursive is ignored here, so the label below reads "0
                // KB" even if some file could not be deleted.
                deleteRecursive(getCacheDir());
                File[] cacheFiles = getCacheDir().listFiles();

                for (File file : cacheFiles) {
                    cacheSize += file.length();
                }
                // This is a literal and not formatSize output, because formatSize(0) returns "0"
                // with no unit.
                cacheSizeView.setText("0 KB");
            }
        });
        findViewById(R.id.btnRate).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                try {
                    // The market scheme needs a store app. When none handles it,
                    // ActivityNotFoundException selects the https store page instead.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));

                    // The text is the share message string, a row of arrows, a blank line, and
                    // then the store URL ending in this app's package name.
                    intent.putExtra("android.intent.extra.TEXT", getString(R.string.share_app_message) + "👇    👇    👇   👇\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    intent.setType("text/plain");
                    startActivity(Intent.createChooser(intent, "Share via"));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(VK_SettingActivity.this, "Sorry, Not able to Share!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.btnPrivacy).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                Intent intent = new Intent(VK_SettingActivity.this, VK_PrivacyPolicyActivity.class);
                // The privacy link comes from AdManager and goes to the next screen as the "URL"
                // extra.
                intent.putExtra("URL", AdManager.privacyPolicyLink);
                intent.putExtra("Title", "Privacy Policy");
                startActivity(intent);
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Deletes depth-first, children before their directory, because File.delete fails on a
     * non-empty directory. It returns false at the first failed child, leaving that child's later
     * siblings and the parent in place. A plain file skips the loop and is deleted directly.
     */
    public static boolean deleteRecursive(File file) {
        if (file != null && file.isDirectory()) {
            String[] list = file.list();
            for (int i = 0; i < list.length; i++) {
                if (!deleteRecursive(new File(file, list[i]))) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * digitGroups is floor(log base 1024 of size) and selects the unit. For 1536 that gives 1, so
     * 1536/1024 = 1.5 is formatted as "1.5 KB". 500 gives 0 and "500 B". 1048576 gives 2 and "1
     * MB". The pattern keeps at most one decimal and adds grouping commas. Sizes of zero or less
     * return "0".
     */
    public static String formatSize(long size) {
        if (size <= 0) {
            return "0";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024.0d));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024.0d, digitGroups)) + " " + units[digitGroups];
    }


}
