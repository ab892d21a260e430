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

/**
 * Entry screen. Downloader, downloaded videos and premium need storage permission before they
 * open, and settings does not.
 */
public class VK_DashBoardActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                AdManager.getInstance(this).displayInterstitial(new StoragePermissionResultAction(this, i), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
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
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        boolean granted = iArr.length > 0;
        for (int result : iArr) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            AdManager.getInstance(this).displayInterstitial(new StoragePermissionResultAction(this, i), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
        } else {
            Toast.makeText(this, "Allow Storage permission to use this app.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onBackPressed() {
        // With screenShow at 0, back opens the exit dialog without an interstitial. Any other
        // value routes through DashboardBackAction.
        if (AdManager.screenShow != 0) {
            AdManager.getInstance(this).displayInterstitial(new DashboardBackAction(this), AdManager.innerClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
        } else {
            ExitDialog adFacebookExitDialog = new ExitDialog(this);
            adFacebookExitDialog.show();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_vk_dash_board);
        // The native threshold here is 1, lower than on the other screens, so the native ad only
        // appears when nativeAlter is 0 or less.
        if (AdManager.nativeAlter < 1) {
            AdManager.getInstance(this).displayNative((ViewGroup) findViewById(R.id.ad_native), (TextView) findViewById(R.id.txtNative), AdManager.admobNative1Id, AdManager.facebookNative1Id);
        } else if (AdManager.rectBannerEnable == 1) {
            AdManager.getInstance(this).displayBanner((ViewGroup) findViewById(R.id.ad_rectbanner), (TextView) findViewById(R.id.txtrectBanner), AdManager.admobBanner1Id, AdManager.facebookBanner1Id);
        }
        LinearLayout premiumLayout = (LinearLayout) findViewById(R.id.lvPremium);
        // The premium row is shown only when premiumShow is exactly 1.
        premiumLayout.setVisibility(AdManager.premiumShow == 1 ? View.VISIBLE : View.GONE);

        findViewById(R.id.lvDownloader).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                VK_DashBoardActivity mainActivity = VK_DashBoardActivity.this;
                // 0 is PackageManager.PERMISSION_GRANTED. Both read and write must be granted
                // before the downloader opens, and otherwise both are requested.
                if (mainActivity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0 && mainActivity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) {
                    AdManager.getInstance(mainActivity).displayInterstitial(new OpenDownloaderAction(VK_DashBoardActivity.this), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
                } else {
                    // Each button has its own request code (1001 downloader, 1002 downloaded
                    // videos, 1003 premium) so the result can be matched to the tap.
                    PermissionRequester.request(mainActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1001);
                }
            }
        });

        findViewById(R.id.lvDownloadedVideos).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                VK_DashBoardActivity mainActivity = VK_DashBoardActivity.this;
                if (mainActivity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0 && mainActivity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) {
                    AdManager.getInstance(mainActivity).displayInterstitial(new OpenDownloadedVideosAction(2,VK_DashBoardActivity.this), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
                } else {
                    PermissionRequester.request(mainActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1002);
                }
            }
        });
        premiumLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                VK_DashBoardActivity mainActivity = VK_DashBoardActivity.this;
                if (mainActivity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0 && mainActivity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) {
                    AdManager.getInstance(mainActivity).displayInterstitial(new OpenPremiumAction(2,VK_DashBoardActivity.this), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
                } else {
                    PermissionRequester.request(mainActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1003);
                    // A tap that only asks for permission still gets its interstitial. After the
                    // call above it would replace OpenPremiumAction while that ad is showing.
                    AdManager.getInstance(mainActivity).displayInterstitial(new ShowAdAction(), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
                }
            }
        });
        findViewById(R.id.btnSettings).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Settings opens without any permission check.
                AdManager.getInstance(VK_DashBoardActivity.this).displayInterstitial(new OpenSettingsAction(VK_DashBoardActivity.this), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
            }
        });
    }


}
