/*
 * Takes a tweet link, requests the tweet's media data, and downloads the chosen file into the
 * saved-files directory. onCreateView wires the input and both buttons: paste goes to
 * pasteFromClipboard, and download goes through DownloadClickListener, which calls fetchTweet with
 * the parsed id. The reply reaches tweetObserver on the main thread through a TweetCallback. Its
 * onNext starts a DownloadFile task, and its onComplete reloads SavedFilesFragment. hostActivity
 * is static so the listeners and observer can reach it; it is reset on each view creation and
 * resume.
 */
package fragments;

import app.ads.AdManager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import api.ApiClient;
import api.StoryDownloader;
import api.TweetCallback;
import api.TwitterApi;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.MyApplication;
import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.DownloadFile;
import com.galtenia.allvideodownloader.VKTwitter.Utils.TwitterDataModel;
import com.galtenia.allvideodownloader.VKTwitter.Utils.TwitterResponse;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import scheduler.AndroidSchedulers;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class TwitterDownloadFragment extends Fragment {

    public EditText urlInput;

    public ImageView downloadButton;

    public ImageView pasteButton;

    public ClipboardManager clipboardManager;

    /**
     * Overwritten on each onNext, first with entry 0's URL and then, for non-image media, with the
     * last entry's URL.
     */
    public String mediaUrl;

    public StoryDownloader storyDownloader;

    public FragmentActivity activity;
    public final String imageType = "image";
    /**
     * Created once with the fragment; each request passes it wrapped in a new TweetCallback.
     */
    public final DisposableObserver<Object> tweetObserver = new DisposableObserver<Object>() {

        // Rebuilds the saved list through the static loadFiles, which needs SavedFilesFragment's
        // views to already exist.
        @Override
        public final void onComplete() {
            ShareHelper.dismissLoadingDialog();
            SavedFilesFragment.loadFiles();
        }

        @Override
        public final void onError(Throwable throwable) {
            ShareHelper.dismissLoadingDialog();
            throwable.printStackTrace();
        }

        // Reading entry 0 also serves as the emptiness check: a null or empty list throws, the
        // no-media toast is shown and nothing is downloaded.
        @Override
        public final void onNext(Object value) {
            TwitterResponse twitterResponse = (TwitterResponse) value;
            ShareHelper.dismissLoadingDialog();
            try {
                TwitterDataModel twitterDataModel = twitterResponse.getVideos().get(0);
                TwitterDownloadFragment.this.mediaUrl = twitterDataModel.getUrl();
            } catch (Exception e) {
                e.printStackTrace();
                ShareHelper.showToast(TwitterDownloadFragment.hostActivity, TwitterDownloadFragment.this.getResources().getString(R.string.no_media_on_tweet));
                return;
            }
            try {
                // Only entry 0's type picks the branch. For example, videos [image A] saves A
                // under its path name, while [video 1, video 2, video 3] downloads video 3 with
                // mp4 as the fallback extension.
                if (twitterResponse.getVideos().get(0).getType().equals(imageType)) {
                    new DownloadFile(TwitterDownloadFragment.this.activity).execute(ShareHelper.twitterDirPath + getFileName(TwitterDownloadFragment.this.mediaUrl, imageType), TwitterDownloadFragment.this.mediaUrl);
                } else {
                    TwitterDownloadFragment.this.mediaUrl = twitterResponse.getVideos().get(twitterResponse.getVideos().size() - 1).getUrl();
                    new DownloadFile(TwitterDownloadFragment.this.activity).execute(ShareHelper.twitterDirPath + getFileName(TwitterDownloadFragment.this.mediaUrl, "mp4"), TwitterDownloadFragment.this.mediaUrl);
                }
                // The input is cleared only after a download started without an exception.
                TwitterDownloadFragment.this.urlInput.setText("");
            } catch (Exception e) {
                e.printStackTrace();
                ShareHelper.showToast(TwitterDownloadFragment.hostActivity, TwitterDownloadFragment.this.getResources().getString(R.string.no_media_on_tweet));
            }
        }
    };

    public static FragmentActivity hostActivity;

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes the static activity and the clipboard each time the screen returns, then
        // refills the input from the shared text or the clipboard.
        hostActivity = getActivity();
        this.clipboardManager = (ClipboardManager) this.activity.getSystemService("clipboard");
        pasteFromClipboard();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_twitter_download, container, false);
        if (AdManager.nativeAlter < 3) {
            AdManager.getInstance(getActivity()).displayNative((ViewGroup) view.findViewById(R.id.ad_native), (TextView) view.findViewById(R.id.txtNative), AdManager.admobNative1Id, AdManager.facebookNative1Id);
        } else if (AdManager.rectBannerEnable == 1) {
            AdManager.getInstance(getActivity()).displayBanner((ViewGroup) view.findViewById(R.id.ad_rectbanner), (TextView) view.findViewById(R.id.txtrectBanner), AdManager.admobBanner1Id, AdManager.facebookBanner1Id);
        }
        this.activity = getActivity();
        hostActivity = getActivity();
        this.urlInput = (EditText) view.findViewById(R.id.et_text);
        this.downloadButton = (ImageView) view.findViewById(R.id.btn_download);
        this.pasteButton = (ImageView) view.findViewById(R.id.btn_paste);
        // A single StoryDownloader is created lazily, and its static activity is pointed at the
        // current host on every view creation; fetchTweet passes that activity to ApiClient.
        if (StoryDownloader.instance == null) {
            StoryDownloader.instance = new StoryDownloader();
        }
        StoryDownloader.activity = this.activity;
        this.storyDownloader = StoryDownloader.instance;
        ShareHelper.createDirectories();
        this.clipboardManager = (ClipboardManager) hostActivity.getSystemService("clipboard");
        this.pasteButton.setOnClickListener(new PasteClickListener(this));
        this.downloadButton.setOnClickListener(new DownloadClickListener(this));
        return view;
    }

    /**
     * Expects a numeric id string. Only the connected path with a downloader keeps the loading
     * dialog open. Every other path closes it, and the offline path also shows a no-connection
     * toast.
     */
    public final void fetchTweet(String tweetId) {
        try {
            if (MyApplication.isNetworkConnected(hostActivity)) {
                // Without a downloader no request is made, and the dialog is closed.
                if (this.storyDownloader != null) {
                    ShareHelper.showLoadingDialog(hostActivity);
                    ApiClient.getInstance(StoryDownloader.activity);
                    // subscribeOn runs the HTTP call on the I/O scheduler, and observeOn moves the
                    // callbacks to the main thread, where the observer touches views and shows
                    // toasts.
                    ApiClient.retrofit.create(TwitterApi.class).getTweet("https://downloader.example/v2/index.php", tweetId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.getMainThreadScheduler()).subscribe(new TweetCallback(this.tweetObserver));
                    return;
                }
                ShareHelper.dismissLoadingDialog();
                return;
            }
            ShareHelper.dismissLoadingDialog();
            ShareHelper.showToast(hostActivity, getResources().getString(R.string.no_net_conn));
        } catch (Exception e) {
            e.printStackTrace();
            ShareHelper.dismissLoadingDialog();
        }
    }

    /**
     * Both branches return the last segment of the URL path, so a path /media/abc.jpg gives
     * abc.jpg whatever the type. The type only picks the fallback for a malformed URL: the current
     * time in milliseconds plus .jpg for image, or .mp4 for anything else.
     */
    public final String getFileName(String url, String type) {
        String fileName;
        if (type.equals(this.imageType)) {
            try {
                return new File(new URL(url).getPath()).getName();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                fileName = System.currentTimeMillis() + ".jpg";
            }
        } else {
            try {
                return new File(new URL(url).getPath()).getName();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                fileName = System.currentTimeMillis() + ".mp4";
            }
        }
        return fileName;
    }

    /**
     * Clears the input, then fills it from the intent's CopyIntent extra or, when that extra is
     * empty, from the first clipboard item. The text is used only if it contains twitter.com.
     */
    public final void pasteFromClipboard() {
        try {
            this.urlInput.setText("");
            String sharedText = this.activity.getIntent().getStringExtra("CopyIntent");
            // With no extra, getStringExtra returns null and this call throws, so the catch block
            // below does the clipboard read instead.
            if (sharedText.equals("")) {
                if (!this.clipboardManager.hasPrimaryClip()) {
                    Log.d(ShareHelper.LOG_TAG, "pasteText");
                    return;
                }
                if (this.clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                    ClipData.Item clipItem = this.clipboardManager.getPrimaryClip().getItemAt(0);
                    if (clipItem.getText().toString().contains("twitter.com")) {
                        this.urlInput.setText(clipItem.getText().toString());
                        return;
                    }
                    return;
                } else {
                    if (this.clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("twitter.com")) {
                        this.urlInput.setText(this.clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                        return;
                    }
                    return;
                }
            }
            if (sharedText.contains("twitter.com")) {
                this.urlInput.setText(sharedText);
            }
        } catch (Exception e) {
            // Handles a missing extra or any failure above with the same clipboard check, but
            // without the empty-clipboard guard. A failure here is logged and the input stays
            // empty.
            e.printStackTrace();
            try {
                if (this.clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                    ClipData.Item clipItem = this.clipboardManager.getPrimaryClip().getItemAt(0);
                    if (clipItem.getText().toString().contains("twitter.com")) {
                        this.urlInput.setText(clipItem.getText().toString());
                    }
                } else if (this.clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("twitter.com")) {
                    this.urlInput.setText(this.clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
