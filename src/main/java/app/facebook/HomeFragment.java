/*
 * Hosts a mobile Facebook session in a web view and turns tapped video links into a
 * download-or-play dialog. onViewCreated sets up the view and its client, back-key,
 * pull-to-refresh and toolbar listeners, and registers the download-complete receiver. The web
 * view client then drives the refresh spinner, the no-connection screen, cookie capture and link
 * handling. Links containing mp4 are parsed for a src address that feeds showDownloadDialog, whose
 * download button enqueues a DownloadManager request and records its id in pendingDownloads. On
 * completion the receiver uses that map to drop finished entries or re-enqueue certain failures
 * under a new file name.
 */
package app.facebook;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.MyApplication;
import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKFacebook.Activity.VK_FbVideoDownloadActivity;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.Prefs;

import java.io.File;
import java.net.URLDecoder;

public class HomeFragment extends Fragment {
    /**
     * Registered in onViewCreated() and unregistered in onDestroyView(). Keep these two calls paired.
     */
    public final DownloadCompleteReceiver downloadReceiver = new DownloadCompleteReceiver();
    /**
     * Maps DownloadManager ids to the source address each one fetches. Entries are added on
     * enqueue and read by the receiver, so a retry replaces the old id with the new one.
     */
    public final LongSparseArray<String> pendingDownloads = new LongSparseArray<>();
    /**
     * Cookie header last read for a finished page's address; null or empty when there is none.
     */
    public String cookies;
    public WebView webView;
    public SwipeRefreshLayout swipeRefresh;
    public Group noConnectionGroup;
    public LinearLayout homeButton;
    public LinearLayout exitButton;
    public LinearLayout logoutButton;
    public LinearLayout refreshButton;
    /**
     * Builds a name in the Facebook folder that no existing file uses, starting from the current
     * time in milliseconds. On a clash the loop counter is appended to the stem, and the appends
     * accumulate: with Video-500.mp4 taken it tries Video-5000.mp4, and with that taken too,
     * Video-50001.mp4.
     */
    public static String generateFileName() {
        String folder = ShareHelper.facebookDirPath;
        StringBuilder baseName = new StringBuilder("Video-" + System.currentTimeMillis());
        String suffix = ".mp4";
        for (int i = 0; new File(folder, baseName + suffix).exists(); i++) {
            baseName.append(i);
        }

        return baseName + suffix;
    }

    @Override
    public void onDestroyView() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this relies on onViewCreated having reached its registration.
        getActivity().unregisterReceiver(this.downloadReceiver);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Loading stops only when the web view is not on screen, for example while it is hidden
        // during a page load or behind the no-connection screen.
        if (!this.webView.isShown()) {
            this.webView.stopLoading();
        }
        super.onPause();
    }

    public void showDownloadDialog(String downloadUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // use the download action layout as the dialog's content
        builder.setView(R.layout.dialog_download_action);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.findViewById(R.id.tv_download).setOnClickListener(new DownloadClickListener(downloadUrl, dialog));
        Intent playIntent = (new Intent(Intent.ACTION_VIEW)).setDataAndType(Uri.parse(downloadUrl), "video/*");
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which are
        // the ones startActivity could launch with this intent.
        if (getActivity().getPackageManager().resolveActivity(playIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            dialog.findViewById(R.id.tv_play).setOnClickListener(new PlayVideoClickListener(playIntent, dialog));
        } else {
            dialog.findViewById(R.id.tv_play).setVisibility(View.GONE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_homepage, container, false);
        homeButton = rootView.findViewById(R.id.lBtnHome);
        refreshButton = rootView.findViewById(R.id.lBtnRefresh);
        exitButton = rootView.findViewById(R.id.lBtnExit);
        logoutButton = rootView.findViewById(R.id.lBtnLogout);
        (new Thread(new Runnable() {
            public void run() {
                HomeFragment.this.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        HomeFragment.this.webView.evaluateJavascript("console.log(document.cookie)", null);
                    }
                });

                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        })).start();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.swipeRefresh = view.findViewById(R.id.swipe_refresh);
        this.webView = view.findViewById(R.id.web_view);
        this.noConnectionGroup = view.findViewById(R.id.group_no_connection);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        // Fixed user agent string; onPageFinished reads it back and stores it alongside the
        // cookies.
        this.webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
        this.webView.getSettings().setJavaScriptEnabled(true);
        // With no cache, every load, including the pull-to-refresh reload, goes to the network.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The client below drives the spinner, visibility changes and link handling for every page
        // load.
        this.webView.setWebViewClient(new HomeFragment.FacebookWebViewClient());
        // The first page loads only when a network is up. Otherwise the no-connection screen shows
        // and nothing loads until a refresh.
        if (this.isNetworkConnected()) {
            this.webView.loadUrl(MyApplication.facebookUrl);
        } else {
            this.showNoConnectionView();
        }

        this.swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        this.swipeRefresh.setOnRefreshListener(new HomeFragment.PullToRefreshListener());
        this.webView.setOnKeyListener(new HomeFragment.BackKeyListener());
        getActivity().registerReceiver(this.downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        this.homeButton.setOnClickListener(new FacebookButtonListener(this));
        this.exitButton.setOnClickListener(new ExitButtonListener(this));
        this.logoutButton.setOnClickListener(new LogoutButtonListener(this));
        this.refreshButton.setOnClickListener(new RefreshButtonListener(this));
    }

    /**
     * True only when an active network exists and reports itself connected; a network that is
     * still connecting counts as offline.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) this.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Stops the spinner and swaps the web view for the no-connection group. Nothing here shows the
     * web view again; onPageFinished does that once a page loads while online.
     */
    public void showNoConnectionView() {
        this.swipeRefresh.setRefreshing(false);
        this.webView.setVisibility(View.GONE);
        this.noConnectionGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Every page start hides the web view behind the spinner and onPageFinished shows it again, so
     * the view stays hidden while any page loads.
     */
    public final class FacebookWebViewClient extends WebViewClient {
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            if (HomeFragment.this.isNetworkConnected()) {
                HomeFragment.this.swipeRefresh.setRefreshing(true);
                webView.setVisibility(View.GONE);
            } else {
                HomeFragment.this.showNoConnectionView();
            }

        }

        /**
         * Stops the spinner, captures cookies, then either reveals the page or, for a reverse
         * launch with a saved login, leaves for the video download activity. Everything sits in
         * one try block, so a failure anywhere, such as a null getActivity() on a detached
         * fragment, is only printed.
         */
        public void onPageFinished(WebView webView, String url) {
            HomeFragment.this.swipeRefresh.setRefreshing(false);

            try {
                // CookieManager returns null when there are no cookies for the address; the
                // isEmpty check below covers both null and empty.
                HomeFragment.this.cookies = CookieManager.getInstance().getCookie(url);
                String userAgent = webView.getSettings().getUserAgentString();

                // A "c_user" cookie is taken as a signed-in session. Cookies, agent and the login
                // flag are then stored.
                if (!TextUtils.isEmpty(HomeFragment.this.cookies) && HomeFragment.this.cookies.contains("c_user")) {
                    Prefs.getInstance(HomeFragment.this.getActivity()).putString("fb_Cookies", HomeFragment.this.cookies);
                    Prefs.getInstance(HomeFragment.this.getActivity()).putString("user_agent", userAgent);
                    Prefs.getInstance(HomeFragment.this.getActivity()).putBoolean("IsFbLogin", true);
                }

                if (HomeFragment.this.isNetworkConnected()) {
                    // The reverse flag comes from the intent that started the host activity. When
                    // it is set and a login has been saved, this web view is destroyed and the
                    // activity is replaced.
                    boolean reverse = HomeFragment.this.getActivity().getIntent().getBooleanExtra("reverse", false);
                    if (reverse && Prefs.getInstance(HomeFragment.this.getActivity()).getBoolean("IsFbLogin")) {
                        // Destroyed before leaving, so this web view must not be touched after
                        // this point.
                        webView.destroy();

                        // Both branches start the same activity. The catch covers loadSavedFiles,
                        // which depends on the saved-files fragment's static views already
                        // existing.
                        try {
                            SavedFilesFragment.loadSavedFiles();
                            Intent intent = new Intent(HomeFragment.this.getActivity(), VK_FbVideoDownloadActivity.class);
                            HomeFragment.this.getActivity().startActivity(intent);
                            HomeFragment.this.getActivity().finish();
                        } catch (Exception e) {
                            Intent intent = new Intent(HomeFragment.this.getActivity(), VK_FbVideoDownloadActivity.class);
                            HomeFragment.this.getActivity().startActivity(intent);
                            HomeFragment.this.getActivity().finish();
                        }
                    } else {
                        // The normal path hides the no-connection group and shows the page again,
                        // undoing what onPageStarted did.
                        HomeFragment.this.noConnectionGroup.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                    }
                } else {
                    HomeFragment.this.showNoConnectionView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * This overload handles links on newer systems and the String overload below handles older
         * ones. When online, both route to handleUrl and return true, so the web view does not
         * load the link itself. When offline, both show the no-connection screen and return false,
         * leaving the load to the web view.
         */
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (!HomeFragment.this.isNetworkConnected()) {
                HomeFragment.this.showNoConnectionView();
                return false;
            } else {
                this.handleUrl(view, String.valueOf(request.getUrl()));
                return true;
            }
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (HomeFragment.this.isNetworkConnected()) {
                this.handleUrl(view, url);
                return true;
            } else {
                HomeFragment.this.showNoConnectionView();
                return false;
            }
        }

        public void handleUrl(WebView view, String url) {
            if (url.contains("mp4")) {
                try {
                    Uri parsedUri = Uri.parse(url);
                    String videoUrl = parsedUri.getQueryParameter("src");
                    if (TextUtils.isEmpty(videoUrl)) {
                        // Adding 4 skips the four characters of src=.
                        int startIndex = url.indexOf("src=") + 4;
                        int endIndex = url.indexOf("&source");
                        String extractedUrl = url.substring(startIndex, endIndex);
                        videoUrl = URLDecoder.decode(extractedUrl, "UTF-8");
                    }

                    if (TextUtils.isEmpty(videoUrl)) {
                        view.loadUrl(url);
                    } else {
                        HomeFragment.this.showDownloadDialog(videoUrl);
                    }
                    // Returns here on both branches, so the link is not loaded a second time
                    // below.
                    return;
                } catch (Exception ignored) {
                }
            } else {
                Log.e("imageUrl::->", url);
            }

            // Reached for links without mp4 and when extraction throws.
            view.loadUrl(url);
        }

        public void onLoadResource(WebView view, String url) {
        }
    }

    public final class DownloadCompleteReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // Defaults to -1 when the extra is missing; a query for that id finds no row, so
            // nothing happens.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            DownloadManager manager = (DownloadManager) HomeFragment.this.getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = (new DownloadManager.Query()).setFilterById(downloadId);

            // try-with-resources closes the cursor. Any error, such as getInt on a missing column
            // index, is only printed.
            try (Cursor cursor = manager.query(query)) {
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                    // A successful download's entry is dropped, a failed one is looked at. Other
                    // statuses leave the entry in place.
                    switch (status) {
                        case DownloadManager.STATUS_SUCCESSFUL:
                            HomeFragment.this.pendingDownloads.remove(downloadId);
                            break;
                        case DownloadManager.STATUS_FAILED:
                            int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                            // Only failures for ERROR_UNKNOWN and ERROR_CANNOT_RESUME are
                            // retried. Any other failure just drops the entry.
                            if (reason == DownloadManager.ERROR_UNKNOWN || reason == DownloadManager.ERROR_CANNOT_RESUME) {
                                // Ids that are not in the map, such as downloads this fragment
                                // never enqueued, give null and are skipped.
                                String sourceUrl = HomeFragment.this.pendingDownloads.get(downloadId);
                                if (!TextUtils.isEmpty(sourceUrl)) {
                                    // The old id is removed before enqueueing again and the new id
                                    // is recorded below with the same address, so a download keeps
                                    // being retried for as long as it fails with these reasons.
                                    HomeFragment.this.pendingDownloads.remove(downloadId);
                                    // generateFileName skips names already on disk, so a retry
                                    // does not reuse a name taken by an existing file.
                                    String fileName = generateFileName();

                                    DownloadManager.Request request = (new DownloadManager.Request(Uri.parse(sourceUrl))).setTitle(fileName);
                                    Uri destinationUri = Uri.withAppendedPath(Uri.parse("file://" + ShareHelper.facebookDirPath), fileName);
                                    request.setDestinationUri(destinationUri);
                                    request.allowScanningByMediaScanner();
                                    long newDownloadId = manager.enqueue(request);
                                    HomeFragment.this.pendingDownloads.put(newDownloadId, sourceUrl);
                                }
                            } else {
                                HomeFragment.this.pendingDownloads.remove(downloadId);
                            }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Download button of the dialog: enqueues the chosen address under a fresh file name, records
     * the returned id, confirms with a toast and closes the dialog.
     */
    public final class DownloadClickListener implements View.OnClickListener {
        public final String downloadUrl;
        public final AlertDialog dialog;

        public DownloadClickListener(String downloadUrl, AlertDialog dialog) {
            this.downloadUrl = downloadUrl;
            this.dialog = dialog;
        }

        public void onClick(View v) {
            String fileName = generateFileName();
            DownloadManager.Request request = (new DownloadManager.Request(Uri.parse(this.downloadUrl))).setTitle(fileName);
            Uri destinationUri = Uri.withAppendedPath(Uri.parse("file://" + ShareHelper.facebookDirPath), fileName);
            request.setDestinationUri(destinationUri);
            request.allowScanningByMediaScanner();
            // The id returned by enqueue is the key the receiver later gets in its broadcast;
            // without this entry a failed download would not be retried.
            HomeFragment.this.pendingDownloads.put(((DownloadManager) HomeFragment.this.getActivity().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request), this.downloadUrl);
            Toast.makeText(HomeFragment.this.getActivity(), "Start Downloading..", Toast.LENGTH_LONG).show();
            this.dialog.dismiss();
        }
    }

    public final class PlayVideoClickListener implements View.OnClickListener {
        public final Intent playIntent;
        public final AlertDialog dialog;

        public PlayVideoClickListener(Intent playIntent, AlertDialog dialog) {
            this.playIntent = playIntent;
            this.dialog = dialog;
        }

        public void onClick(View v) {
            HomeFragment.this.startActivity(this.playIntent);
            this.dialog.dismiss();
        }
    }

    /**
     * Reloads the current address, or the mobile start page when the web view has none yet, as
     * happens when the first load was skipped while offline.
     */
    public final class PullToRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            if (HomeFragment.this.isNetworkConnected()) {
                String url = HomeFragment.this.webView.getUrl();
                HomeFragment.this.webView.loadUrl(TextUtils.isEmpty(url) ? "https://m.facebook.com/" : url);
            } else {
                HomeFragment.this.showNoConnectionView();
            }

        }
    }

    /**
     * Acts only when the back key is released; the press itself is returned unhandled. At the
     * mobile start page, or with no history left, back is passed to the activity; otherwise the
     * web view steps back in its history. Both cases consume the event.
     */
    public final class BackKeyListener implements View.OnKeyListener {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if ("https://m.facebook.com/".equals(HomeFragment.this.webView.getUrl()) || !HomeFragment.this.webView.canGoBack()) {
                    HomeFragment.this.getActivity().onBackPressed();
                    return true;
                }

                HomeFragment.this.webView.goBack();
                return true;
            } else {
                return false;
            }
        }
    }
}
