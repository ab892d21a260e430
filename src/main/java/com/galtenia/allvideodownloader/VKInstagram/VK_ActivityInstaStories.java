/*
 * Shows stories fetched with the saved login session: a horizontal row of users and a three-column
 * grid of one reel's items. onCreate wires the views and the shared StoryDownloader, then
 * loadStories sends the saved user id and session as a cookie string. trayCallback fills the user
 * row, and reelsCallback installs the StoryItemAdapter that StoryItemClickListener and
 * DeleteStoryListener refresh. Image items are saved through ImageDownloadTask. Login runs in a
 * separate activity started with request code 100 and handled in onActivityResult; logout clears
 * the saved prefs from a confirm dialog.
 */
package com.galtenia.allvideodownloader.VKInstagram;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.MyApplication;
import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.ImageUtils;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.Prefs;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.SharedPrefsForInstagram;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.VK_ActivityInstaLogin;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story.StoryTray;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.StoryModels.ReelsMedia;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import stories.StoryTrayAdapter;
import stories.StoryItemAdapter;

import app.ads.AdManager;

import actions.BackAction;

import api.StoryDownloader;

import base.BaseActivity;

import app.instagram.InstaVideoFragment;

import listeners.BackClickListener;
import listeners.LoginClickListener;

import observer.ApiObserver;

public class VK_ActivityInstaStories extends BaseActivity {
    /**
     * Last bitmap produced by ImageDownloadTask; it is set to null when a download fails.
     */
    public Bitmap bitmap;
    /**
     * Reset in onResume; the delete dialog in StoryItemClickListener is built on it.
     */
    public VK_ActivityInstaStories currentActivity;
    public StoryTrayAdapter trayAdapter;

    public StoryItemAdapter storyItemAdapter;
    public StoryDownloader storyDownloader;

    public ImageView loginSwitch;
    public TextView viewStoriesText;
    public LinearLayout storiesLayout;
    public RelativeLayout loginContainer;
    public ProgressBar progressBar;
    /**
     * Static alias of progressBar set in onCreate, so it points at the bar of the most recently
     * created instance; loadStories shows it through this alias.
     */
    public static ProgressBar loadingBar;
    public RecyclerView storiesRecycler;
    public RecyclerView userListRecycler;
    public LinearLayout loginLayout;
    /**
     * Used as the Context for Prefs, resources, dialogs and the gallery saves.
     */
    public VK_ActivityInstaStories activity;
    public final String userIdPrefix = "ds_user_id=";
    public final String sessionPrefix = "; sessionid=";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vk_insta_stories);
        // The native banner shows only while nativeBannerAlter is below 3.
        if (AdManager.nativeBannerAlter < 3) {
            AdManager.getInstance(this).displayNativeBanner(findViewById(R.id.ad_banner), findViewById(R.id.txtBanner), AdManager.admobNativeBanner1Id, AdManager.facebookNativeBanner1Id);
        }
        activity = this;

        // One StoryDownloader is shared by every instance; its static activity is pointed at the
        // newest one each time.
        if (StoryDownloader.instance == null) {
            StoryDownloader.instance = new StoryDownloader();
        }
        StoryDownloader.activity = this;
        storyDownloader = StoryDownloader.instance;

        ShareHelper.createDirectories();
        currentActivity = this;
        MyApplication.lastUrl = "insta";

        // The views must be looked up before the login check below, because loadStories uses
        // loginContainer, progressBar and loadingBar.
        loginSwitch = findViewById(R.id.SwitchLogin);
        viewStoriesText = findViewById(R.id.tvViewStories);
        storiesLayout = findViewById(R.id.LLStories);
        loginContainer = findViewById(R.id.lllogin);
        progressBar = findViewById(R.id.pr_loading_bar);
        loadingBar = progressBar;
        storiesRecycler = findViewById(R.id.RVStories);
        userListRecycler = findViewById(R.id.RVUserList);
        loginLayout = findViewById(R.id.LLLoginInstagram);

        loginContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                InstLogin(view);
            }
        });

        // A one-span grid turned horizontal lays the users out in a single row that scrolls
        // sideways; GridLayoutManager is a LinearLayoutManager, so setOrientation applies.
        LinearLayoutManager userListLayoutManager = new GridLayoutManager(this, 1);
        userListRecycler.setLayoutManager(userListLayoutManager);
        userListRecycler.setNestedScrollingEnabled(false);
        userListLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        storiesLayout.setVisibility(View.VISIBLE);
        // With a saved login the stories load at once; otherwise only the switch shows the
        // logged-out state.
        if (Prefs.getInstance(this.activity).getBoolean("IsInstaLogin")) {
            viewStoriesText.setText(activity.getResources().getString(R.string.stories));
            loadStories();
            loginSwitch.setImageResource(R.drawable.ic_toggle_button_on_01);
        } else {
            loginSwitch.setImageResource(R.drawable.ic_toggle_button_off_01);
        }

        loginLayout.setOnClickListener(new LoginClickListener(this));

        // Three spans in the vertical direction, so story items fill rows of three.
        LinearLayoutManager storiesLayoutManager = new GridLayoutManager(this, 3);
        storiesRecycler.setLayoutManager(storiesLayoutManager);
        storiesRecycler.setNestedScrollingEnabled(false);
        storiesLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
    }

    // Lets callbacks outside this class run the default back handling.
    public static void callSuperBackPressed(VK_ActivityInstaStories activity) {
        activity.superOnBackPressed();
    }

    @Override
    public final void onBackPressed() {
        // Back is not handled directly: a BackAction holding this activity is handed to the
        // interstitial display with the inner click counter.
        AdManager.getInstance(this).displayInterstitial(new BackAction(5, this), AdManager.innerClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set again on every resume because listeners and dialogs read these fields.
        this.activity = this;
        currentActivity = this;
    }

    /**
     * Requests the story tray with the saved session. Results arrive in trayCallback. Without a
     * network it only shows a toast, hides the loading bar again and starts no request.
     */
    public final void loadStories() {
        loadingBar.setVisibility(View.VISIBLE);
        if (Prefs.getInstance(activity).getBoolean("IsInstaLogin")) {
            loginContainer.setVisibility(View.GONE);
        } else {
            loginContainer.setVisibility(View.VISIBLE);
        }
        try {
            if (!MyApplication.isNetworkConnected(this.activity)) {
                ShareHelper.showToast(this.activity, this.activity.getResources().getString(R.string.no_net_conn));
                loadingBar.setVisibility(View.GONE);
            } else if (storyDownloader != null) {
                progressBar.setVisibility(View.VISIBLE);
                // Builds the cookie from prefs: user_id 42 and session_id s1 give "ds_user_id=42;
                // sessionid=s1", and a missing value becomes an empty string.
                storyDownloader.fetchStories(trayCallback, userIdPrefix + Prefs.getInstance(this.activity).getString("user_id", "") + sessionPrefix + Prefs.getInstance(activity).getString("session_id", ""));
            }
        } catch (Exception e) {
            // Any failure is only printed, and the loading bar is left as it was.
            e.printStackTrace();
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only the login activity's request code 100 with RESULT_OK goes on; a cancelled login
            // leaves the switch untouched.
            if (requestCode != 100 || resultCode != RESULT_OK) {
                      return;
            }
            // Success is read from the saved IsInstaLogin flag, not from the returned Intent.
            if (Prefs.getInstance(this.activity).getBoolean("IsInstaLogin")) {
                loginSwitch.setImageResource(R.drawable.ic_toggle_button_on_01);
                viewStoriesText.setText(this.activity.getResources().getString(R.string.stories));
                loadStories();
                return;
            }
            loginSwitch.setImageResource(R.drawable.ic_toggle_button_off_01);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fills the story grid with the items of the first reel in the result; the storyItemAdapter
     * made here is the one the item listeners refresh.
     */
    public final ReelsMediaCallback reelsCallback = new ReelsMediaCallback() {

        @Override
        public final void onResult(Object result) {
            // The cast requires the observer to deliver a ReelsMedia.
            ReelsMedia reelsMedia = (ReelsMedia) result;
            userListRecycler.setVisibility(View.VISIBLE);
            storiesRecycler.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            try {
                // An empty reels list throws at get(0); the exception is printed and the grid
                // keeps its earlier adapter. Passing this callback gives the item listener its
                // outer activity.
                storyItemAdapter = new StoryItemAdapter(activity, reelsMedia.getReelsMedia().get(0).getItems(), new StoryItemClickListener(this));
                storiesRecycler.setAdapter(storyItemAdapter);
                storyItemAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onComplete() {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public final void onError(Throwable error) {
            progressBar.setVisibility(View.GONE);
            error.printStackTrace();
        }
    };

    /**
     * Fills the user row from the story tray, keeping the reels in tray order.
     */
    public final StoryTrayCallback trayCallback = new StoryTrayCallback() {


        @Override
        public final void onResult(Object result) {
            StoryTray storyTray = (StoryTray) result;
            userListRecycler.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            try {
                ArrayList reels = new ArrayList();
                // Worked example: users with pks 5, 5 and 7, all with usernames, keep the first
                // and third reels. Only a repeat of the directly preceding user is dropped, and a
                // reel whose username is null is dropped too.
                for (int i = 0; i < storyTray.getTray().size(); i++) {
                    try {
                        // An exception while reading this item's user skips only this item.
                        long pk = storyTray.getTray().get(i).getUser().getPk();
                        // Skip a reel whose user is the same as the previous one's
                        if (i > 0 ? pk != storyTray.getTray().get(i - 1).getUser().getPk() && storyTray.getTray().get(i).getUser().getUsername() != null : storyTray.getTray().get(i).getUser().getUsername() != null) {
                            reels.add(storyTray.getTray().get(i));
                        }
                    } catch (Exception e) {
                    }
                    // The adapter is rebuilt after each item with the reels kept so far, so after
                    // the loop it holds all of them; an empty tray sets no adapter.
                    trayAdapter = new StoryTrayAdapter(activity, reels, new StoryClickListener(this));
                    userListRecycler.setAdapter(trayAdapter);
                    trayAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onComplete() {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public final void onError(Throwable error) {
            progressBar.setVisibility(View.GONE);
            error.printStackTrace();
        }

    };

    /**
     * Downloads one image URL off the main thread, then saves it under ShareHelper.instaDirPath
     * and to the gallery. It must be executed with a String[] whose first entry is the URL.
     */
    public final class ImageDownloadTask extends AsyncTask {
        public final VK_ActivityInstaStories owner = VK_ActivityInstaStories.this;
        /**
         * Set in doInBackground so that onPostExecute can name the file after the URL.
         */
        public String imageUrl = null;

        public ImageDownloadTask() {
        }

        @Override
        public final Object doInBackground(Object[] params) {
            Bitmap bitmap = null;
            try {
                // params must be a String[]; any other array type fails this cast.
                URL url = new URL(((String[]) params)[0]);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setDoInput(true);
                httpURLConnection.connect();
                InputStream inputStream = httpURLConnection.getInputStream();
                // decodeStream returns null when the bytes are not a decodable image, and
                // onPostExecute treats that like a failed download.
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                httpURLConnection.disconnect();
            } catch (IOException e) {
                // Only an IOException is caught here; after one, bitmap stays null.
                e.printStackTrace();
            }

            // The activity's bitmap field is overwritten from the worker thread, and it is null
            // after a failure.
            VK_ActivityInstaStories.this.bitmap = bitmap;
            this.imageUrl = ((String[]) params)[0];
            return bitmap;
        }

        @Override
        public final void onProgressUpdate(Object[] values) {
        }

        @Override
        public final void onPreExecute() {
            // Runs on the main thread before doInBackground starts.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onPostExecute(Object result) {
            Bitmap bitmap = (Bitmap) result;
            super.onPostExecute(bitmap);
            // The bar is hidden whether or not the download worked; a null bitmap saves nothing.
            progressBar.setVisibility(View.GONE);
            if (bitmap != null) {
                VK_ActivityInstaStories.this.bitmap = bitmap;
                String fileName = StoryItemAdapter.getImageFileName(this.imageUrl);
                // The file takes the name getImageFileName derives from the URL. It is then
                // scanned, and passed with a StoriesLoadCallback to saveImageToGallery.
                File file = ImageUtils.saveImage(VK_ActivityInstaStories.this.bitmap, fileName, ShareHelper.instaDirPath);
                ImageUtils.scanMedia(activity, file);
                InstaVideoFragment.Companion.saveImageToGallery(activity, new File(file.getAbsolutePath()), fileName, new StoriesLoadCallback(this));
            }
        }
    }

    /**
     * Toggles the login. When logged out it opens the login activity with request code 100, which
     * onActivityResult handles; when logged in it asks for confirmation before logging out.
     */
    public void InstLogin(View view) {
        if (!Prefs.getInstance(activity).getBoolean("IsInstaLogin")) {
            startActivityForResult(new Intent(activity, VK_ActivityInstaLogin.class), 100);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Logout clears the login flag, cookies, csrf, session and user id, plus the
                    // Instagram shared prefs, so a later loadStories has no session to send.
                    Prefs.getInstance(activity).putBoolean("IsInstaLogin", false);
                    Prefs.getInstance(activity).putString("Cookies", "");
                    Prefs.getInstance(activity).putString("csrf", "");
                    Prefs.getInstance(activity).putString("session_id", "");
                    Prefs.getInstance(activity).putString("user_id", "");
                    SharedPrefsForInstagram.getInstance().clearSharePrefs();

                    // Reads the flag back after clearing it to pick the switch image; the
                    // logged-out branch also hides both lists.
                    if (!Prefs.getInstance(activity).getBoolean("IsInstaLogin")) {
                        loginSwitch.setImageResource(R.drawable.ic_toggle_button_off_01);
                        userListRecycler.setVisibility(View.GONE);
                        storiesRecycler.setVisibility(View.GONE);
                        viewStoriesText.setText(activity.getResources().getText(R.string.view_stories));
                    } else {
                        loginSwitch.setImageResource(R.drawable.ic_toggle_button_on_01);
                    }
                    dialogInterface.cancel();
                }
            });
            // Cancel only closes the dialog and leaves the login state unchanged.
            builder.setNegativeButton(getResources().getString(R.string.cancel), new CancelDialogListener());
            AlertDialog dialog = builder.create();
            dialog.setTitle(getResources().getString(R.string.do_u_want_to_download_media_from_pvt));
            dialog.show();
        }
    }

    /**
     * A private bridge is needed because super.onBackPressed can only be called from inside this
     * class; callSuperBackPressed goes through it.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    // Observer for the reels of one user; exposes the activity to its listeners.
    public abstract class ReelsMediaCallback extends ApiObserver {
        /**
         * StoryItemClickListener and DeleteStoryListener reach the activity's storyItemAdapter and
         * context through this.
         */
        public final VK_ActivityInstaStories outer = VK_ActivityInstaStories.this;
    }

    // Observer for the story tray; exposes the activity to its listeners.
    public abstract class StoryTrayCallback extends ApiObserver {
        /**
         * Gives the tray's StoryClickListener access to the activity.
         */
        public final VK_ActivityInstaStories outer = VK_ActivityInstaStories.this;
    }
}
