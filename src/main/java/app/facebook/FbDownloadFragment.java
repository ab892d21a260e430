/*
 * Builds the Facebook download screen: a URL box whose page is fetched in the background and
 * parsed for og:video, og:image and og:url meta tags, with the media saved under the Facebook
 * folder through DownloadFile, and a story tray shown while the stored IsFbLogin flag is true.
 * Listener classes call back into this fragment's public members and reach the activity through
 * the static fields set in onCreateView. The fragment is on the EventBus from onCreate to
 * onDestroy for story pages and logout events. A page with nothing to download leads to the login
 * activity when og:url was found, else to an error or login-redirect dialog by login state.
 */
package app.facebook;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import adapters.FbStoryAdapter;
import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.MyApplication;
import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKFacebook.Activity.VK_FacebookLoginActivity;
import com.galtenia.allvideodownloader.VKFacebook.models.EventData;
import com.galtenia.allvideodownloader.VKFacebook.models.FBPref;
import com.galtenia.allvideodownloader.VKFacebook.models.StoryModel;
import com.galtenia.allvideodownloader.VKFacebook.networklogics.StoryHandler;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.DownloadFile;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.Prefs;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class FbDownloadFragment extends Fragment {
    public ImageView pasteButton;
    public ImageView fbImage;
    public EditText urlInput;
    public TextView storiesLabel;
    public ImageView loginToggle;
    public LinearLayout loginLayout;
    /**
     * Media and page links found by PageParseTask, together with videoUrl and pageUrl; the empty
     * string means not found, and onPostExecute resets all three before it parses.
     */
    public String imageUrl;
    public ImageView downloadButton;
    public ClipboardManager clipboardManager;
    /**
     * Percent-decoded in place just before its download starts, then emptied again.
     */
    public String videoUrl;
    public LinearLayout openFacebookLayout;
    public String pageUrl;
    public RecyclerView storyRecyclerView;
    public LinearLayout storiesLayout;
    /**
     * Substring that clipboard or intent text must contain before pasteFromClipboard copies it
     * into urlInput; set once in the constructor.
     */
    public final String facebookHost;
    public FbStoryAdapter storyAdapter;
    /**
     * Static so that the listener classes and PageParseTask can reach the activity. Both are taken
     * from getActivity() each time the view is built, and currentActivity again in onResume().
     */
    public static FragmentActivity currentActivity, hostActivity;
    /**
     * Kept in a field so the OK listener built in showErrorDialog can reach it; each call replaces
     * it with a new dialog.
     */
    public Dialog alertDialog;
    /**
     * Current tray contents, replaced both by loadStories from saved stories and by
     * onStoriesLoaded from the bus.
     */
    public List<StoryModel> storyList;

    /**
     * Starts the three link fields empty, since they are tested with equals("") and never for
     * null.
     */
    public FbDownloadFragment() {
        facebookHost = "facebook.com";
        videoUrl = "";
        imageUrl = "";
        pageUrl = "";
    }

    @Override
    public final View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle bundle) {
        // Inflated without attaching, because the fragment returns the view and the container adds
        // it.
        View facebookView = layoutInflater.inflate(R.layout.fragment_fb_video_downlaod, viewGroup, false);

        // Shows the native banner in ad_banner only while AdManager.nativeBannerAlter is below 3;
        // at 3 or more the slot stays as inflated.
        if (AdManager.nativeBannerAlter < 3) {
            AdManager.getInstance(getActivity()).displayNativeBanner(facebookView.findViewById(R.id.ad_banner), facebookView.findViewById(R.id.txtBanner), AdManager.admobNativeBanner1Id, AdManager.facebookNativeBanner1Id);
        }

        // Both statics point at the same activity here; onResume later updates only
        // currentActivity.
        hostActivity = getActivity();
        currentActivity = getActivity();
        ShareHelper.createDirectories();

        urlInput = facebookView.findViewById(R.id.et_text);
        storiesLabel = facebookView.findViewById(R.id.tvViewStories);
        downloadButton = facebookView.findViewById(R.id.login_btn1);
        fbImage = facebookView.findViewById(R.id.imgFb);
        pasteButton = facebookView.findViewById(R.id.tv_paste);
        storyRecyclerView = facebookView.findViewById(R.id.story_view);
        storiesLayout = facebookView.findViewById(R.id.LLStories);
        loginLayout = facebookView.findViewById(R.id.LLLoginFB);
        // Looked up in the activity's layout, not the inflated one, so the hosting activity must
        // contain LLOpenFaceBook or setting its listener below throws.
        openFacebookLayout = getActivity().findViewById(R.id.LLOpenFaceBook);
        loginToggle = facebookView.findViewById(R.id.SwitchLogin);

        // Asks for a fresh story page; the answer arrives through onStoriesLoaded or onStoryEvent.
        new StoryHandler(hostActivity).getStories(true);
        clipboardManager = (ClipboardManager) currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);

        downloadButton.setOnClickListener(new FbUrlSubmitListener(this));

        pasteButton.setOnClickListener(new PasteClickListener(this));

        openFacebookLayout.setOnClickListener(new FbLoginClickListener(this));

        fbImage.setOnClickListener(new ImgFbClickListener(this));

        // Default label, replaced by the stories string in the logged-in branch; the logged-out
        // branch hides the label anyway.
        storiesLabel.setText("Download private post");

        // The login flag decides which of the story list and fbImage is visible and which toggle
        // icon shows. onActivityResult and StoryLoginDismissListener set the same views again after
        // the flag changes.
        if (Prefs.getInstance(getActivity()).getBoolean("IsFbLogin")) {
            storiesLabel.setText(hostActivity.getResources().getString(R.string.stories));
            // Fills the tray from saved stories right away; a later bus answer may replace it.
            loadStories();

            storyRecyclerView.setVisibility(View.VISIBLE);
            fbImage.setVisibility(View.GONE);
            storiesLabel.setVisibility(View.VISIBLE);

            loginToggle.setImageResource(R.drawable.ic_toggle_button_on_01);
        } else {
            storiesLabel.setVisibility(View.GONE);
            storyRecyclerView.setVisibility(View.GONE);
            fbImage.setVisibility(View.VISIBLE);

            loginToggle.setImageResource(R.drawable.ic_toggle_button_off_01);
        }

        storiesLayout.setVisibility(View.VISIBLE);
        // The login panel and fbImage both lead to promptLogin.
        loginLayout.setOnClickListener(new LoginPanelClickListener(this));

        return facebookView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Taken again here so the static and the clipboard manager follow the activity the
        // fragment is resumed in.
        currentActivity = this.getActivity();
        clipboardManager = (ClipboardManager) currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Runs on each onResume, so clipboard text containing "facebook.com" replaces
        // whatever was typed.
        pasteFromClipboard();

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Any exception from loading the saved files is swallowed so attaching still completes.
        try {
            SavedFilesFragment.loadSavedFiles();
        } catch (Exception e) {
        }
    }

    /** Registered before onCreateView starts the tray request, so a quick answer is not lost. */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A fresh page of the story tray from StoryHandler.getStories; lists of other kinds posted on
     * the bus, and the empty list of a bucket without stories, are not for this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoriesLoaded(List<?> list) {
        // Any List posted on the bus reaches this handler, so the first element's type is what is
        // checked; an empty list returns early and the tray keeps what it showed.
        if (list.isEmpty() || !(list.get(0) instanceof StoryModel)) {
            return;
        }
        storyList = (List<StoryModel>) list;
        // A new adapter and layout manager each time, so the whole tray is replaced rather than
        // appended to.
        storyAdapter = new FbStoryAdapter(hostActivity, storyList);
        storyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        storyRecyclerView.setAdapter(storyAdapter);
    }

    /**
     * The story request was refused ("logout"): the stored login no longer holds, so the screen
     * shows the logged-out state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoryEvent(EventData event) {
        // Acts only while the flag is still true, so a second logout event after the first changes
        // nothing.
        if ("logout".equals(event.data) && Prefs.getInstance(hostActivity).getBoolean("IsFbLogin")) {
            // Reuses the logout listener with no dialog: it stores the flag as false and switches
            // the views; the view passed in is not read.
            new StoryLoginDismissListener(this, null).onClick(loginLayout);
        }
    }

    /**
     * The name is the last path segment of the URL, with the extension added when it does not
     * end with it already, so /v/abc123 gives "abc123.mp4" and /v/abc_n.mp4 gives "abc_n.mp4".
     * The query string is not part of the path. An unparseable URL gives the current epoch
     * milliseconds followed by ".mp4".
     */
    public final String getVideoFileName(String videoUrl, String extension) {
        String fileName;
        try {
            fileName = new File(new URL(videoUrl).getPath()).getName();
            fileName = fileName.endsWith(extension) ? fileName : fileName + extension;
            return fileName;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            fileName = System.currentTimeMillis() + ".mp4";
            return fileName;
        }
    }

    /**
     * Fetches the given link with Jsoup on a background thread and, back on the main thread, picks
     * a media URL from the page's meta tags and starts its download. Being an inner class, it
     * writes the fragment's link fields and urlInput directly.
     */
    public final class PageParseTask extends AsyncTask<String, Integer, Document> {
        /**
         * Stays null when the fetch fails, and that null is what onPostExecute receives.
         */
        public Document html;

        @Override
        protected Document doInBackground(String... strings) {
            try {
                // Performs a GET and parses the reply; network errors and non-success HTTP
                // statuses both surface as IOException and are only logged.
                html = Jsoup.connect(strings[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("ContentValues", "doInBackground: Error");
            }
            return html;
        }

        @Override
        protected void onPostExecute(Document doc) {
            // Dismissed before anything else, so every path below leaves the loading dialog
            // closed. Values left from an earlier link are dropped.
            ShareHelper.dismissLoadingDialog();
            videoUrl = "";
            imageUrl = "";
            pageUrl = "";
            try {
                // With a null doc from a failed fetch, this line throws NullPointerException and
                // control goes straight to the retry block below.
                Log.e("document:->", doc.html());
                // Video is preferred: og:video and og:url are read together. If either is missing,
                // og:url with og:image is tried, then og:image alone. A missing og:image in that
                // last step throws NullPointerException out of this block.
                try {
                    // first() returns null when no tag matches, so a missing tag throws on attr
                    // and moves to the next fallback; attr gives an empty string when the tag
                    // lacks content.
                    videoUrl = doc.select("meta[property=\"og:video\"]").first().attr("content");
                    pageUrl = doc.select("meta[property=\"og:url\"]").first().attr("content");
                } catch (Exception e1) {
                    try {
                        pageUrl = doc.select("meta[property=\"og:url\"]").first().attr("content");
                        imageUrl = doc.select("meta[property=\"og:image\"]").first().attr("content");
                    } catch (Exception e2) {
                        imageUrl = doc.select("meta[property=\"og:image\"]").first().attr("content");
                    }
                }
                // A video wins over an image: once videoUrl is set this branch returns, whether or
                // not the download started.
                if (!videoUrl.equals("")) {
                    try {
                        Log.e("videoUrl::->", videoUrl);
                        videoUrl = videoUrl.replaceAll("%3A", ":").replaceAll("%2F", "/").replaceAll("%3F", "?").replaceAll("%3D", "=").replaceAll("%26", "&");

                        // Passes the target path, the Facebook folder plus the file name, then the
                        // source URL to DownloadFile.
                        new DownloadFile(hostActivity).execute(ShareHelper.facebookDirPath + "/" + getVideoFileName(videoUrl, ".mp4"), videoUrl);
                        videoUrl = "";
                        // Cleared only after the task was started; if execute throws, the link
                        // stays in the box.
                        urlInput.setText("");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    return;
                }
                if (!imageUrl.equals("") && !imageUrl.contains("fb.watch")
                        && !urlInput.getText().toString().contains("fb.watch")
                        && !urlInput.getText().toString().contains("reel")) {
                    // Undoes the HTML entity in the query, so "a=1&amp;b=2" becomes "a=1&b=2".
                    imageUrl = imageUrl.replace("&amp;", "&");
                    try {
                        Log.e("imgUrl::->", imageUrl);

                        // Image names keep the URL's last path segment as it is, without the
                        // extension step used for videos.
                        new DownloadFile(hostActivity).execute(ShareHelper.facebookDirPath + "/" + getFileNameFromUrl(imageUrl), imageUrl);
                        imageUrl = "";
                        urlInput.setText("");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    return;
                }
                // Nothing downloadable: a known og:url sends the typed link to the login activity;
                // otherwise the dialog depends on the login flag.
                if (!pageUrl.equals("")) {
                    openFacebookLogin();
                } else if (Prefs.getInstance(hostActivity).getBoolean("IsFbLogin")) {
                    showErrorDialog();
                } else {
                    showLoginRedirectDialog();
                }
                return;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // The page could not be read normally: retry the meta tags, checking the image first
            try {
                try {
                    // When the first pass ended on a missing og:image, this lookup throws again,
                    // so the og:url and og:video pair and then og:video alone are tried.
                    imageUrl = doc.select("meta[property=\"og:image\"]").first().attr("content");
                    pageUrl = doc.select("meta[property=\"og:url\"]").first().attr("content");
                } catch (Exception e1) {
                    try {
                        pageUrl = doc.select("meta[property=\"og:url\"]").first().attr("content");
                        videoUrl = doc.select("meta[property=\"og:video\"]").first().attr("content");
                    } catch (Exception e2) {
                        videoUrl = doc.select("meta[property=\"og:video\"]").first().attr("content");
                    }
                }
                if (!imageUrl.equals("") && !imageUrl.contains("fb.watch")
                        && !urlInput.getText().toString().contains("fb.watch")
                        && !urlInput.getText().toString().contains("reel")) {
                    imageUrl = imageUrl.replace("&amp;", "&");
                    try {
                        Log.e("imgUrl::->", imageUrl);

                        new DownloadFile(hostActivity).execute(ShareHelper.facebookDirPath + "/" + getFileNameFromUrl(imageUrl), imageUrl);
                        imageUrl = "";
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        return;
                    }
                } else {
                    // Neither image nor video was found, so the same fallback as in the first pass
                    // applies.
                    if (videoUrl.equals("")) {
                        if (!pageUrl.equals("")) {
                            openFacebookLogin();
                        } else if (Prefs.getInstance(hostActivity).getBoolean("IsFbLogin")) {
                            showErrorDialog();
                        } else {
                            showLoginRedirectDialog();
                        }
                        return;
                    }
                    try {

                        Log.e("videoUrl::->", videoUrl);

                        videoUrl = videoUrl.replaceAll("%3A", ":")
                                .replaceAll("%2F", "/")
                                .replaceAll("%3F", "?")
                                .replaceAll("%3D", "=")
                                .replaceAll("%26", "&");

                        new DownloadFile(hostActivity).execute(ShareHelper.facebookDirPath + "/" + getVideoFileName(videoUrl, ".mp4"), videoUrl);
                        // Unlike the first pass, the input box is cleared after this block, for
                        // the image and video cases alike.
                        videoUrl = "";
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        return;
                    }
                }
                // In its own try, so a failure here is logged without reaching the fallback
                // dialogs.
                try {
                    urlInput.setText("");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                return;
            } catch (Exception e1) {
                // nothing usable was found, fall back to the dialogs below
            }

            // Trace for a failed fetch: doc is null, every lookup in the retry throws, and pageUrl
            // is still empty from the reset, so a logged-in user sees showErrorDialog and a
            // logged-out one showLoginRedirectDialog.
            if (!pageUrl.equals("")) {
                openFacebookLogin();
            } else if (Prefs.getInstance(hostActivity).getBoolean("IsFbLogin")) {
                showErrorDialog();
            } else {
                showLoginRedirectDialog();
            }
        }
    }


    public static String getFileNameFromUrl(String url) {
        try {
            return new File(new URL(url).getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + ".png";
        }
    }

    /**
     * Hands the typed link to the login activity through MyApplication.facebookUrl, the shared
     * field the other login paths set to the mobile home page.
     */
    public final void openFacebookLogin() {
        MyApplication.facebookUrl = urlInput.getText().toString();
        startActivity(new Intent(getActivity(), VK_FacebookLoginActivity.class));
    }

    /**
     * The fresh request goes out before the network check, so it is made even offline; with no
     * connection a toast shows and the tray is left as it was. Online, the tray shows the stories
     * saved in FBPref until onStoriesLoaded replaces them.
     */
    public void loadStories() {
        new StoryHandler(hostActivity).getStories(true);
        try {
            if (!MyApplication.isNetworkConnected(hostActivity)) {
                Toast.makeText(hostActivity, currentActivity.getResources().getString(R.string.no_net_conn), Toast.LENGTH_SHORT).show();
                return;
            }
            storyList = new FBPref(hostActivity).getSavedStories();
            storyAdapter = new FbStoryAdapter(hostActivity, storyList);
            storyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            storyRecyclerView.setAdapter(storyAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pasteFromClipboard() {
        try {
            // Cleared first, so text that fails the check leaves the box empty rather than keeping
            // earlier input.
            urlInput.setText("");
            String copyExtra = getActivity().getIntent().getStringExtra("CopyIntent");
            // With no CopyIntent extra the value is null and equals throws, so the catch below
            // reads the clipboard instead.
            if (copyExtra.equals("")) {
                if (!clipboardManager.hasPrimaryClip()) {
                    Log.d(ShareHelper.LOG_TAG, "PasteText");
                } else if (clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                    ClipData.Item clipItem = clipboardManager.getPrimaryClip().getItemAt(0);
                    if (clipItem.getText().toString().contains(facebookHost)) {
                        urlInput.setText(clipItem.getText().toString());
                    }
                } else if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains(facebookHost)) {
                    urlInput.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                }
            } else if (copyExtra.contains(facebookHost)) {
                urlInput.setText(copyExtra);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Same clipboard check as above, without the intent extra or hasPrimaryClip; with an
            // empty clipboard the description is null, this throws and is logged.
            try {
                if (clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                    ClipData.Item clipItem = clipboardManager.getPrimaryClip().getItemAt(0);
                    if (clipItem.getText().toString().contains(facebookHost)) {
                        urlInput.setText(clipItem.getText().toString());
                    }
                } else if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains(facebookHost)) {
                    urlInput.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Logged out, it opens the login activity on the mobile home page with the reverse extra and
     * finishes the host activity. Logged in, it shows a dialog whose submit button logs out
     * through StoryLoginDismissListener and whose not-now button only closes it.
     */
    public void promptLogin() {
        if (!Prefs.getInstance(hostActivity).getBoolean("IsFbLogin")) {
            MyApplication.facebookUrl = "https://m.facebook.com/";
            startActivity(new Intent(hostActivity, VK_FacebookLoginActivity.class).putExtra("reverse", true));
            hostActivity.finish();
            return;
        }
        final Dialog dialog = new Dialog(hostActivity, R.style.UploadDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With back and outside taps both disabled, only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_switch);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txt_notnow = dialog.findViewById(R.id.txt_notnow);
        TextView txt_submit = dialog.findViewById(R.id.txt_submit);

        TextView message = dialog.findViewById(R.id.msg);

        message.setText(getActivity().getResources().getString(R.string.do_u_want_to_download_media_from_pvt2));

        txt_submit.setOnClickListener(new StoryLoginDismissListener(this, dialog));
        txt_notnow.setOnClickListener(new DialogDismissListener(dialog));
        dialog.show();
    }


    /**
     * Only request code 100 with RESULT_OK is handled; the views follow the flag as it stands when
     * the login activity returns, and any exception is logged.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                new StoryHandler(hostActivity).getStories(true);
                if (Prefs.getInstance(hostActivity).getBoolean("IsFbLogin")) {
                    loginToggle.setImageResource(R.drawable.ic_toggle_button_on_01);
                    storyRecyclerView.setVisibility(View.VISIBLE);
                    fbImage.setVisibility(View.GONE);
                    storiesLabel.setText(hostActivity.getResources().getString(R.string.stories));
                    loadStories();
                    return;
                }
                // Logged out: the tray is hidden and fbImage shown, while storiesLabel keeps its
                // current text and visibility.
                new StoryHandler(hostActivity).getStories(true);
                loginToggle.setImageResource(R.drawable.ic_toggle_button_off_01);
                storyRecyclerView.setVisibility(View.GONE);
                fbImage.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back does not close it; only the OK button, reaching the dialog through the alertDialog
     * field, does.
     */
    public final void showErrorDialog() {
        alertDialog = new Dialog(getActivity());

        Window window = alertDialog.getWindow();
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.dialog_alert);
        alertDialog.setCancelable(false);
        TextView okButton = alertDialog.findViewById(R.id.ok_btn);
        TextView messageText = alertDialog.findViewById(R.id.text1);

        messageText.setText("There is issue with this url please try different url.");
        okButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Back and outside taps are ignored. Only btnGotoLogin closes it; it opens the login activity
     * on the Facebook home page.
     */
    public final void showLoginRedirectDialog() {
        Dialog dialog = new Dialog(hostActivity, R.style.UploadDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_alert_reel);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((LinearLayout) dialog.findViewById(R.id.btnGotoLogin)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // As in FbLoginClickListener, the shared field is set before the login activity
                // starts.
                MyApplication.facebookUrl = "https://m.facebook.com/";
                Intent intent = new Intent(hostActivity, VK_FacebookLoginActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }

}
