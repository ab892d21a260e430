/*
 * Fetches search results for MyApplication.currentTitle and shows them in a single-column list.
 * onCreate wires the views and starts SearchUsersTask. Its onPreExecute shows the progress views,
 * and doInBackground issues a GET with one fallback attempt. onPostExecute then parses the JSON
 * users array through Gson into UserSearchItem objects and hands them to UserListAdapter. An empty
 * array or a failed parse shows the no-data text instead. Back presses go through an interstitial
 * ad first.
 */
package com.galtenia.allvideodownloader.VKInstaDP;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.MyApplication;
import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.Prefs;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads.AdManager;

import callbacks.DpLoadingBackAction;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class VK_ActivityDpLoading extends AppCompatActivity {

    public ImageView backButton;
    public RecyclerView recyclerView;
    public LottieAnimationView loadingAnimation;
    public TextView noDataText;
    public TextView progressText;

    // Runs the default back navigation, bypassing the ad shown by onBackPressed().
    public static void performDefaultBack(VK_ActivityDpLoading activity) {
        activity.defaultBack();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled. When the stored login flag is set, the search runs
        // again with a fresh task, because an AsyncTask instance can execute only once.
        if (requestCode != 100) {
            return;
        }
        if (Prefs.getInstance(this).getBoolean("IsInstaLogin")) {
            new SearchUsersTask().execute(new String[0]);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back navigation is not run here directly. The DpLoadingBackAction handed to AdManager
        // receives this activity.
        AdManager.getInstance(this).displayInterstitial(new DpLoadingBackAction(3, this), AdManager.innerClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareHelper.registerActivity(this, "VK_ActivityDpLoading");
        setContentView(R.layout.activity_vk_dp_loading);
        // The banner is shown only while the shared nativeBannerAlter value is below 2.
        if (AdManager.nativeBannerAlter < 2) {
            AdManager.getInstance(this).displayNativeBanner(findViewById(R.id.ad_banner), findViewById(R.id.txtBanner), AdManager.admobNativeBanner1Id, AdManager.facebookNativeBanner1Id);
        }
        recyclerView = findViewById(R.id.recyclerView);
        loadingAnimation = findViewById(R.id.lottie);
        backButton = findViewById(R.id.back);
        noDataText = findViewById(R.id.nodata);

        // The progress text starts hidden; SearchUsersTask.onPreExecute shows it.
        progressText = findViewById(R.id.TextView1);
        progressText.setVisibility(View.GONE);
        // The back arrow goes through onBackPressed, so it gets the same ad step as the system
        // back key.
        backButton.setOnClickListener(view -> onBackPressed());
        // The task reads MyApplication.currentTitle when it runs, not when the activity was
        // launched.
        new SearchUsersTask().execute(new String[0]);
    }

    /**
     * Raw AsyncTask, so its parameter, progress and result types are all Object and onPostExecute
     * casts the result back to String. doInBackground runs on a worker thread; onPreExecute and
     * onPostExecute run on the main thread.
     */
    public final class SearchUsersTask extends AsyncTask {
        /**
         * Stays null when both requests fail, and onPostExecute then shows the no-data text.
         */
        public String result;

        @Override
        public final Object doInBackground(Object[] params) {
            try {
                // The title is appended directly to AdManager.searchUrl.
                Connection connection = Jsoup.connect(AdManager.searchUrl + MyApplication.currentTitle);
                connection.userAgent("Mozilla/5.0 (Linux; Android 11; SAMSUNG SM-A515F) AppleWebKit/537.36 (KHTML, like Gecko) SamsungBrowser/15.0 Chrome/90.0.4430.210 Mobile Safari/537.36");
                // Caps the body at 10485760 bytes (10 × 1024 × 1024). ignoreContentType lets a
                // JSON response through, since Jsoup otherwise rejects non-HTML content types.
                connection.maxBodySize(10485760);
                connection.ignoreContentType(true);
                HashMap hashMap = new HashMap();
                hashMap.put("accept", "*/*");
                hashMap.put("accept-language", "en-IN,en-US;q=0.9,en;q=0.8");
                hashMap.put("cache-control", "max-age=0");
                connection.headers(hashMap);
                connection.method(Connection.Method.GET);
                result = connection.execute().body();
            } catch (IOException e) {
                // Only an IOException triggers the second attempt.
                e.printStackTrace();

                // Second attempt with the same request, logging any failure.
                try {
                    Connection retryConnection = Jsoup.connect(AdManager.searchUrl + MyApplication.currentTitle);
                    retryConnection.userAgent("Mozilla/5.0 (Linux; Android 11; SAMSUNG SM-A515F) AppleWebKit/537.36 (KHTML, like Gecko) SamsungBrowser/15.0 Chrome/90.0.4430.210 Mobile Safari/537.36");
                    retryConnection.maxBodySize(10485760);
                    retryConnection.ignoreContentType(true);
                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("accept", "*/*");
                    hashMap2.put("accept-language", "en-IN,en-US;q=0.9,en;q=0.8");
                    hashMap2.put("cache-control", "max-age=0");
                    retryConnection.headers(hashMap2);
                    retryConnection.method(Connection.Method.GET);
                    result = retryConnection.execute().body();
                } catch (Exception e2) {
                    Log.e("error::->2", e2.getMessage());
                }
            }

            // Null if both attempts failed.
            return result;
        }

        @Override
        public final void onPostExecute(Object response) {
            // The cast also succeeds for null, so a failed fetch reaches the JSON step.
            String body = (String) response;

            progressText.setVisibility(View.GONE);
            loadingAnimation.setVisibility(View.GONE);
            try {
                // A null result makes this constructor throw. The catch then runs, which hides the
                // loading views and shows the no-data text.
                JSONObject json = new JSONObject(body);
                // If the text users appears nowhere, neither the list nor the no-data text is
                // shown. If it appears but not as an array under that key, optJSONArray returns
                // null and the next line throws into the catch.
                if (json.toString().contains("users")) {
                    JSONArray usersJson = json.optJSONArray("users");

                    Type type = new UserListTypeToken().getType();
                    // Gson maps each array element to a UserSearchItem through its SerializedName
                    // keys.
                    List users = new Gson().fromJson(usersJson.toString(), type);
                    // An empty array, users: [], shows the no-data text and leaves the list
                    // without an adapter.
                    if (users.size() <= 0) {
                        noDataText.setVisibility(View.VISIBLE);
                    } else {
                        UserListAdapter adapter = new UserListAdapter(VK_ActivityDpLoading.this, users);
                        // A grid with span count 1 lays out as a single column.
                        recyclerView.setLayoutManager(new GridLayoutManager(VK_ActivityDpLoading.this, 1));
                        recyclerView.setAdapter(adapter);
                    }
                }
            } catch (Exception e) {
                // The nested try swallows any failure while updating views, so no Exception leaves
                // this callback.
                try {
                    progressText.setVisibility(View.GONE);
                    loadingAnimation.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                    Log.e("Exception:-> ", e.toString());
                } catch (Exception e2) {
                }
            }
        }

        @Override
        public final void onPreExecute() {
            progressText.setVisibility(View.VISIBLE);
            loadingAnimation.setVisibility(View.VISIBLE);
            // The views appear before the network work starts, because onPreExecute runs on the
            // main thread ahead of doInBackground.
            super.onPreExecute();
        }
    }

    /**
     * Calls the superclass version directly, skipping this class's onBackPressed override.
     */
    private void defaultBack() {
        super.onBackPressed();
    }
}
