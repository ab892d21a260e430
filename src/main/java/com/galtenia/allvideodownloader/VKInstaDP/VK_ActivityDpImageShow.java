/*
 * Shows a profile picture whose URL arrives in the "user" extra and lets the user save it to the
 * DP folder. onCreate shows a spinner for 500 ms and then loads the image into a zoomable
 * PhotoView with Glide. Tapping the download area runs DownloadFile with a destination path and
 * the URL. One second after that task ends, DismissRunnable finishes the registered screens, sets
 * backAllowed and presses back. Every back press is routed through the ad manager's interstitial
 * with a DpImageBackAction, and backHandle picks the exit route from backAllowed.
 */
package com.galtenia.allvideodownloader.VKInstaDP;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.DownloadFile;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import actions.DpImageBackAction;

import app.ads.AdManager;

public class VK_ActivityDpImageShow extends AppCompatActivity {
    public String imageUrl;
    public ImageView backButton;
    public LinearLayout downloadLayout;
    public TextView loadingText;
    public PhotoView photoView;
    public SpinKitView spinner;
    /**
     * Stays false until a download has finished; DismissRunnable sets it just before pressing back
     * so that backHandle takes the loading-screen branch.
     */
    public boolean backAllowed = false;

    /**
     * Once a download has finished, the registered screens have been finished, so instead of
     * popping back this opens VK_ActivityDpLoading afresh and closes this screen; otherwise it
     * falls back to the default back behaviour.
     */
    public static void backHandle(VK_ActivityDpImageShow activity) {
        if (activity.backAllowed) {
            activity.startActivity(new Intent(activity, VK_ActivityDpLoading.class));
            activity.finish();
        } else {
            activity.superOnBackPressed();
        }
    }

    // Back navigation goes through an interstitial ad first
    @Override
    public final void onBackPressed() {
        AdManager.getInstance(this).displayInterstitial(new DpImageBackAction(VK_ActivityDpImageShow.this), AdManager.innerClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
    }

    /**
     * Exists because the static backHandle cannot call super.onBackPressed directly, so it reaches
     * the default back behaviour through this wrapper.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered under its simple class name so that DismissRunnable can later finish this
        // screen along with the others in ShareHelper.activityMap.
        ShareHelper.registerActivity(this, VK_ActivityDpImageShow.class.getSimpleName());
        setContentView(R.layout.activity_vk_dp_image_show);
        // The native banner is shown only while nativeBannerAlter is below 1.
        if (AdManager.nativeBannerAlter < 1) {
            AdManager.getInstance(this).displayNativeBanner(findViewById(R.id.ad_banner), findViewById(R.id.txtBanner), AdManager.admobNativeBanner1Id, AdManager.facebookNativeBanner1Id);
        }

        // This one URL is both the Glide source and the download source, and the saved file name
        // comes from its path.
        imageUrl = getIntent().getStringExtra("user");

        backButton = findViewById(R.id.back);
        spinner = findViewById(R.id.spin_kit);
        loadingText = findViewById(R.id.tvLoading);
        downloadLayout = findViewById(R.id.ll_download);
        loadingText = findViewById(R.id.tvLoading);
        photoView = findViewById(R.id.photo_view);
        spinner.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);

        // The spinner and loading text stay visible for 500 ms, then the image load starts unless
        // the screen is gone by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                loadingText.setVisibility(View.GONE);
                spinner.setVisibility(View.GONE);
                Glide.with(VK_ActivityDpImageShow.this).load(imageUrl).into(photoView);

            }
        }, 500);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();

            }
        });

        downloadLayout.setOnClickListener(new DownloadClickListener(VK_ActivityDpImageShow.this));

    }


    public final class DownloadClickListener implements View.OnClickListener {
        public final VK_ActivityDpImageShow activity;

        public DownloadClickListener(VK_ActivityDpImageShow activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // DownloadFile is subclassed on the spot only to schedule the delayed exit after its
            // own completion handling.
            AsyncTask<String, Integer, String> download = new DownloadFile(activity) {
                @Override
                public void onPostExecute(String fileUrl) {
                    // Calling super first lets DownloadFile finish its own post-download work
                    // before the exit is scheduled.
                    super.onPostExecute(fileUrl);
                    // Leaves the screen 1 s after the download is done. Leaving while it runs
                    // would close the window that holds its progress dialog.
                    new Handler().postDelayed(new DismissRunnable(DownloadClickListener.this), 1000);
                }
            };
            // Parameter order is the destination path first and the source URL second; for a URL
            // whose path is /a/b/pic.jpg the destination is instaDpDirPath followed by pic.jpg.
            String[] params = new String[2];
            params[0] = (ShareHelper.instaDpDirPath + VK_ActivityDpImageShow.fileNameFromUrl(activity, activity.imageUrl));
            params[1] = activity.imageUrl;
            download.execute(params);
        }

        /** Closes the registered activities and leaves this screen once the download is done. */
        public final class DismissRunnable implements Runnable {
            public final DownloadClickListener listener;

            public DismissRunnable(DownloadClickListener listener) {
                this.listener = listener;
            }

            @Override
            public final void run() {
                listener.activity.backAllowed = true;
                HashMap<String, Activity> activityMap = ShareHelper.activityMap;
                // A null or empty map skips the cleanup and goes straight to the back press.
                if (activityMap != null && activityMap.size() > 0) {
                    Iterator<Map.Entry<String, Activity>> iterator = ShareHelper.activityMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Activity> entry = iterator.next();
                        // Only entries with a non-null activity are finished and dropped. Removing
                        // through the iterator avoids a ConcurrentModificationException during the
                        // loop, and entries holding null stay in the map.
                        if (entry.getValue() != null) {
                            entry.getValue().finish();
                            iterator.remove();
                        }
                    }
                }
                // This goes through the same interstitial path as a user back press, and
                // backAllowed is now true.
                listener.activity.onBackPressed();
            }
        }
    }

    /**
     * Takes the last segment of the URL's path, so a path of /a/b/pic.jpg gives pic.jpg. A
     * malformed URL instead yields the current time in milliseconds followed by ".png".
     */
    private static String fileNameFromUrl(Context context, String url) {
        String name;
        try {

            name = new File(new URL(url).getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            name = System.currentTimeMillis() + ".png";
            return name;
        }
        return name;
    }
}
