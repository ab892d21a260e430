/*
 * Shows the contents of one folder in a two-column grid. The folder's path comes from the "path"
 * intent extra. FolderLoadRunnable loads the folder on a background thread, but only when the
 * folder exists. The title and MyApplication.lastUrl are chosen from substrings of the path. Back
 * goes through FolderBackAction. returnToDownloads then either reopens VK_MyDownloadActivity or
 * performs the default back, depending on MyApplication.initFlag, which is set when an album is
 * tapped in that activity.
 */
package com.galtenia.allvideodownloader.VKActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actions.FolderBackAction;

import status.ui.StatusAdapter;

import app.ads.AdManager;

import base.BaseActivity;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.MyApplication;

import java.io.File;
import java.util.ArrayList;

import loader.FolderLoadRunnable;

public class VK_MyFolderActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * The no-argument Handler binds to the looper of the creating thread. For an activity field
     * that is the main thread.
     */
    public final Handler handler = new Handler();
    /**
     * A raw ArrayList, so its element type is not fixed by this class.
     */
    public final ArrayList items = new ArrayList();
    public StatusAdapter adapter;
    public TextView directoryNameView;
    public RecyclerView recyclerView;

    public static void returnToDownloads(VK_MyFolderActivity activity) {
        // The flag is cleared before the new activity starts, so only the first back after an
        // album tap reopens the downloads screen. Later backs fall through to
        // callSuperBackPressed.
        if (MyApplication.initFlag) {
            MyApplication.initFlag = false;
            activity.startActivity(new Intent(activity, VK_MyDownloadActivity.class));
            activity.finish();
            return;
        }
        activity.callSuperBackPressed();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.galtenia.allvideodownloader.R.layout.activity_vk_my_creaction);
        if (AdManager.nativeBannerAlter < 3) {
            AdManager.getInstance(this).displayNativeBanner((ViewGroup) findViewById(R.id.ad_banner), (TextView) findViewById(R.id.txtBanner), AdManager.admobNativeBanner1Id, AdManager.facebookNativeBanner1Id);
        }

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        directoryNameView = (TextView) findViewById(R.id.txtdirectoryname);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewCreation);
        // The "path" extra must be present, because File(String) throws NullPointerException on
        // null. The same applies to the contains calls below.
        String absolutePath = getIntent().getStringExtra("path");
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        File folder = new File(absolutePath);
        // A missing folder starts no loader and leaves the grid empty, but the title is still set
        // below.
        if (folder.exists()) {
            new Thread(new FolderLoadRunnable(1, this, folder)).start();
        }

        // These are case-sensitive substring checks on the full path, and the first match wins, so
        // the longer names (WhatsappBusiness, InstaDp) are checked before the names they contain.
        // With no match, the title and MyApplication.lastUrl keep their previous values.
        if (absolutePath.contains("WhatsappBusiness")) {
            directoryNameView.setText("WhatsApp Business");
            MyApplication.lastUrl = "w4b";
        }
        else if (absolutePath.contains("Whatsapp")) {
            directoryNameView.setText("WhatsApp");
            MyApplication.lastUrl = "wh";
        }
        else if (absolutePath.contains("InstaDp")) {
            directoryNameView.setText("Insta DP");
            MyApplication.lastUrl = "idp";
        }
         else if (absolutePath.contains("Insta")) {
             directoryNameView.setText("Insta");
            MyApplication.lastUrl = "insta";
        }
        else if (absolutePath.contains("Twitter")) {
            directoryNameView.setText("Twitter");
            MyApplication.lastUrl = "twitter";
        }
        else if (absolutePath.contains("Facebook")) {
            directoryNameView.setText("Facebook");
            MyApplication.lastUrl = "fb";
        }
        else if (absolutePath.contains("DpCreator")) {
            directoryNameView.setText("Dp server");
            MyApplication.lastUrl = "dp";
        }
    }

    @Override
    public final void onBackPressed() {
        // The inner click counter is used here, and the searchUrl argument matches
        // VK_MyDownloadActivity's back path.
        AdManager.getInstance(this).displayInterstitial(new FolderBackAction(this, 0), AdManager.innerClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.searchUrl);
    }

    // Runs the default back handling, bypassing the interstitial in onBackPressed.
    private void callSuperBackPressed() {
        super.onBackPressed();
    }

}
