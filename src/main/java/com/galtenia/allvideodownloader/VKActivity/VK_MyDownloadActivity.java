/*
 * Shows downloaded media in a two-column grid. A background thread runs FileLoadRunnable over the
 * "SOCIAL MEDIA" folder under AppPaths.storagePath. The runnable receives this activity, and the
 * adapter receives downloadedFiles. Tapping an album sets MyApplication.initFlag and opens it
 * behind an interstitial. VK_MyFolderActivity later reads that flag to decide whether back returns
 * here. Back goes through DownloadBackAction, and goBack gives outside code a way to run the
 * default back handling.
 */
package com.galtenia.allvideodownloader.VKActivity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actions.OpenAlbumAction;

import status.ui.AlbumAdapter;

import app.ads.AdManager;

import base.BaseActivity;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.AppPaths;
import com.galtenia.allvideodownloader.Utils.DownloadedFile;
import com.galtenia.allvideodownloader.Utils.MyApplication;
import com.galtenia.allvideodownloader.Utils.ProgressListener;

import java.io.File;
import java.util.ArrayList;

import tasks.FileLoadRunnable;

import navigation.DownloadBackAction;

import text.StringHelper;

public class VK_MyDownloadActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * The field is final, so the list instance handed to AlbumAdapter stays the same for the life
     * of the activity.
     */
    public final ArrayList<DownloadedFile> downloadedFiles = new ArrayList<>();
    public RecyclerView recyclerView;

    /**
     * Static access to the private callSuperBackPressed. Calling onBackPressed instead would show
     * another interstitial.
     */
    public static void goBack(VK_MyDownloadActivity activity) {
        activity.callSuperBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.galtenia.allvideodownloader.R.layout.activity_vk_my_download);
        // Only a native banner is offered here. A nativeBannerAlter of 2 or more leaves the slot
        // empty, with no fallback.
        if (AdManager.nativeBannerAlter < 2) {
            AdManager.getInstance(this).displayNativeBanner((ViewGroup) findViewById(R.id.ad_banner), (TextView) findViewById(R.id.txtBanner), AdManager.admobNativeBanner1Id, AdManager.facebookNativeBanner1Id);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewCreation);

        // The path is storagePath followed by "/SOCIAL MEDIA/", including the space and the
        // trailing slash.
        File dir = new File(StringHelper.concat(new StringBuilder(), AppPaths.storagePath, "/SOCIAL MEDIA/"));
        // The folder is scanned on a new thread so that onCreate does not block the main thread on
        // file I/O.
        new Thread(new FileLoadRunnable(1,this,dir)).start();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        final AlbumAdapter albumAdapter = new AlbumAdapter(this, downloadedFiles, new ProgressListener() {
            @Override
            public void onProgress(int position) {
                // The flag is set before the interstitial. VK_MyFolderActivity.returnToDownloads
                // checks it, so back from the opened album starts this screen again.
                MyApplication.initFlag = true;
                AdManager.getInstance(VK_MyDownloadActivity.this).displayInterstitial(new OpenAlbumAction(VK_MyDownloadActivity.this, position), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.searchUrl);
            }
        });
        recyclerView.setAdapter(albumAdapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onBackPressed() {
        // This is the inner click counter, as with every back path. The last argument is
        // AdManager.searchUrl, where other screens pass a Facebook interstitial id.
        AdManager.getInstance(this).displayInterstitial(new DownloadBackAction(3, this), AdManager.innerClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.searchUrl);
    }

    // Runs the default back handling, bypassing the interstitial in onBackPressed.
    private void callSuperBackPressed() {
        super.onBackPressed();
    }


}
