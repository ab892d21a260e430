/*
 * Serves as the main dashboard. It places an ad slot and shows the premium entry only when its
 * flag allows it. The downloader, downloaded-videos and premium entries need both storage
 * permissions. When either permission is missing, a tap asks for both with its own request code:
 * 1001, 1002 or 1003. The answer arrives in onRequestPermissionsResult or onActivityResult. Each
 * of these forwards the request code into StoragePermissionResultAction behind an interstitial, or
 * shows a toast. Settings opens with no permission check. Back either shows an interstitial or
 * opens ExitDialog, depending on AdManager.screenShow.
 */
package com.galtenia.allvideodownloader.VKActivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import actions.DashboardBackAction;
import actions.ShowAdAction;
import actions.StoragePermissionResultAction;

import app.ads.AdManager;

import base.BaseActivity;

import com.galtenia.allvideodownloader.R;

import dashboard.OpenDownloaderAction;
import dashboard.OpenPremiumAction;
import dashboard.OpenSettingsAction;

import dialogs.ExitDialog;

import launch.OpenDownloadedVideosAction;

import permission.PermissionRequester;

public class VK_DashBoardActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // From API 30 on, the outcome depends only on Environment.isExternalStorageManager(), not
        // on resultCode or data. Any result returning here while all-files access is held
        // therefore leads to the interstitial. Below API 30 this method does nothing beyond the
        // super call.
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                AdManager.getInstance(this).displayInterstitial(new StoragePermissionResultAction(this, requestCode), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
            } else {
                Toast.makeText(this, "Allow Storage permission to use this app.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Below API 30 the storage permission is asked through the runtime dialog, and its answer
     * comes back here instead of through onActivityResult.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The flag starts false for an empty result array, as when the request is cancelled, and
        // is then ANDed with every entry. For example, [GRANTED, DENIED] gives true, then true,
        // then false, which shows the toast.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            AdManager.getInstance(this).displayInterstitial(new StoragePermissionResultAction(this, requestCode), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
        } else {
            Toast.makeText(this, "Allow Storage permission to use this app.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onBackPressed() {
        // Any nonzero screenShow routes back through an interstitial on the inner counter. Only 0
        // opens the exit dialog, with no ad attempt.
        if (AdManager.screenShow != 0) {
            AdManager.getInstance(this).displayInterstitial(new DashboardBackAction(this), AdManager.innerClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
        } else {
            ExitDialog exitDialog = new ExitDialog(this);
            exitDialog.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vk_dash_board);
        // The threshold here is 1, lower than the 2 or 3 used on the other screens. With
        // nativeAlter equal to 1, for example, this screen falls back to the banner check while
        // the downloader menu still shows a native ad.
        if (AdManager.nativeAlter < 1) {
            AdManager.getInstance(this).displayNative((ViewGroup) findViewById(R.id.ad_native), (TextView) findViewById(R.id.txtNative), AdManager.admobNative1Id, AdManager.facebookNative1Id);
        } else if (AdManager.rectBannerEnable == 1) {
            AdManager.getInstance(this).displayBanner((ViewGroup) findViewById(R.id.ad_rectbanner), (TextView) findViewById(R.id.txtrectBanner), AdManager.admobBanner1Id, AdManager.facebookBanner1Id);
        }
        LinearLayout premiumLayout = (LinearLayout) findViewById(R.id.lvPremium);
        // With premiumShow at any value other than 1 the row is GONE, so its click listener below
        // cannot be reached.
        premiumLayout.setVisibility(AdManager.premiumShow == 1 ? View.VISIBLE : View.GONE);

        findViewById(R.id.lvDownloader).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Both read and write must be granted before the downloader opens, and otherwise
                // both are requested.
                if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    AdManager.getInstance(VK_DashBoardActivity.this).displayInterstitial(new OpenDownloaderAction(VK_DashBoardActivity.this), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
                } else {
                    // The code 1001 marks this entry in the permission callbacks, and it reaches
                    // StoragePermissionResultAction from there.
                    PermissionRequester.request(VK_DashBoardActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1001);
                }
            }
        });

        findViewById(R.id.lvDownloadedVideos).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    AdManager.getInstance(VK_DashBoardActivity.this).displayInterstitial(new OpenDownloadedVideosAction(2,VK_DashBoardActivity.this), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
                } else {
                    // Unlike the downloader entry, this one uses code 1002, so the result handler
                    // sees a different request code.
                    PermissionRequester.request(VK_DashBoardActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1002);
                }
            }
        });
        premiumLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    AdManager.getInstance(VK_DashBoardActivity.this).displayInterstitial(new OpenPremiumAction(2,VK_DashBoardActivity.this), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
                } else {
                    // The code 1003 identifies the premium entry when the permission answer comes
                    // back.
                    PermissionRequester.request(VK_DashBoardActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1003);
                    // A tap that only asks for permission still gets its interstitial. After the
                    // call above it would replace OpenPremiumAction while that ad is showing.
                    AdManager.getInstance(VK_DashBoardActivity.this).displayInterstitial(new ShowAdAction(), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
                }
            }
        });
        // Settings is the only dashboard entry that opens without checking storage permissions.
        findViewById(R.id.btnSettings).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AdManager.getInstance(VK_DashBoardActivity.this).displayInterstitial(new OpenSettingsAction(VK_DashBoardActivity.this), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
            }
        });
    }


}
