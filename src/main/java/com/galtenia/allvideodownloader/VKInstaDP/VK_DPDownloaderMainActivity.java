/*
 * Entry screen for the profile search. The paste button fills the search field from a CopyIntent
 * extra or the clipboard, keeping the text only when it holds both instagramDomain and
 * igshidParam, and then calls searchProfile. The search button calls searchProfile directly.
 * searchProfile clears MyApplication.currentTitle, the value VK_ActivityDpLoading searches for. It
 * shows an alert for input of one character or less. Otherwise it picks ProfileSearch for a link,
 * passing the username cut out of it, or UserSearch for plain text, and runs that callback through
 * an interstitial ad.
 */
package com.galtenia.allvideodownloader.VKInstaDP;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import actions.BackAction;

import app.ads.AdManager;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.MyApplication;
import com.galtenia.allvideodownloader.Utils.ShareHelper;

import dpsearch.DialogOkListener;
import dpsearch.ProfileSearch;
import dpsearch.UserSearch;

public class VK_DPDownloaderMainActivity extends AppCompatActivity {

    public static final int INITIAL_STATE = 0;
    public Dialog dialog;
    public EditText searchEditText;
    public ClipboardManager clipboardManager;
    /**
     * Pasted text is kept only when it contains both this parameter, whatever its value, and
     * instagramDomain. searchProfile uses the same pair to tell a link from a name.
     */
    public final String igshidParam = "?igshid=";
    public final String instagramDomain = "instagram.com";

    // Runs the default back navigation, bypassing the ad shown by onBackPressed().
    public static void performDefaultBack(VK_DPDownloaderMainActivity activity) {
        activity.defaultBack();
    }

    @Override
    public final void onBackPressed() {
        AdManager.getInstance(this).displayInterstitial(new BackAction(4, this), AdManager.innerClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vk_dpdownloader_main);
        // A native ad shows when nativeAlter is below 3. Otherwise a rectangle banner shows only
        // when rectBannerEnable equals 1, so it is possible that neither shows.
        if (AdManager.nativeAlter < 3) {
            AdManager.getInstance(this).displayNative(findViewById(R.id.ad_native), findViewById(R.id.txtNative), AdManager.admobNative1Id, AdManager.facebookNative1Id);
        } else if (AdManager.rectBannerEnable == 1) {
            AdManager.getInstance(this).displayBanner(findViewById(R.id.ad_rectbanner), findViewById(R.id.txtrectBanner), AdManager.admobBanner1Id, AdManager.facebookBanner1Id);
        }
        this.searchEditText = findViewById(R.id.searchEdittext);
        findViewById(R.id.btnPaste).setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                // The clipboard service is fetched again on each tap.
                clipboardManager = (ClipboardManager) VK_DPDownloaderMainActivity.this.getSystemService(CLIPBOARD_SERVICE);
                String search = "";
                try {
                    // The field is cleared first, so a rejected paste leaves it empty and
                    // searchProfile then shows the alert.
                    searchEditText.setText("");
                    // A missing extra gives null, so search.equals throws and control moves to the
                    // clipboard-only checks in the catch.
                    search = getIntent().getStringExtra("CopyIntent");

                    // A non-empty extra takes priority and the clipboard is not read. The extra is
                    // kept only if it passes the same two checks.
                    if (!search.equals("")) {
                        if (search.contains(instagramDomain) && search.contains(igshidParam)) {
                            searchEditText.setText(search);
                        }
                    } else if (!clipboardManager.hasPrimaryClip()) {
                        Log.d(ShareHelper.LOG_TAG, "PasteText");
                    } else if (clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                        ClipData clip = clipboardManager.getPrimaryClip();
                        ClipData.Item item = clip.getItemAt(0);
                        if (item.getText().toString().contains(instagramDomain) && item.getText().toString().contains(igshidParam)) {
                            search =  item.getText().toString();
                            searchEditText.setText(search);
                        }
                    } else if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains(instagramDomain) && clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains(igshidParam)) {
                        search = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                        searchEditText.setText(search);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    // Repeats the clipboard checks without the extra. Any failure here is only
                    // printed, and searchProfile still runs.
                    try {
                        if (clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                            ClipData clip = clipboardManager.getPrimaryClip();
                            ClipData.Item item = clip.getItemAt(0);
                            if (item.getText().toString().contains(instagramDomain)&& item.getText().toString().contains(igshidParam)) {
                                searchEditText.setText(item.getText().toString());
                            }
                        } else if(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains(instagramDomain) && clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains(igshidParam)) {
                            ClipData clip = clipboardManager.getPrimaryClip();

                            ClipData.Item item = clip.getItemAt(0);
                            searchEditText.setText(item.getText().toString());
                        }
                    }catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }

                // Runs even when nothing was pasted, so an empty field ends in the alert dialog.
                searchProfile();
            }
        });
        findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                searchProfile();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                VK_DPDownloaderMainActivity.this.onBackPressed();
            }
        });
    }

    public final void searchProfile() {
        String searchQuery;
        AdManager adManager;
        AdManager.AdCallback callback;
        MyApplication.currentTitle = "";
        // The length is counted after trimming, so " a " counts as too short.
        if (this.searchEditText == null || this.searchEditText.getText().toString().trim().length() <= 1) {
            this.dialog = new Dialog(this);
            if (this.dialog.getWindow() != null) {
                this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // It must be requested before setContentView.
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.dialog.setContentView(R.layout.dialog_alert);
            // The alert cannot be dismissed by back or an outside tap, only through the
            // DialogOkListener on its OK button.
            this.dialog.setCancelable(false);
            this.dialog.findViewById(R.id.ok_btn).setOnClickListener(new DialogOkListener(this));
            this.dialog.show();
            return;
        }
        if (searchEditText.getText().toString().trim().contains(instagramDomain) && searchEditText.getText().toString().trim().contains(igshidParam)) {
            searchQuery = this.searchEditText.getText().toString().trim();
            // Takes the text between the last slash and the last question mark. For
            // instagram.com/abc?igshid=x that gives abc. The question mark is always found,
            // because the branch requires igshidParam.
            String username = searchQuery.substring(searchQuery.lastIndexOf("/") + 1, searchQuery.lastIndexOf("?"));
            adManager = AdManager.getInstance(this);
            callback = new ProfileSearch(this, username);
        } else {
            String query = this.searchEditText.getText().toString().trim();
            adManager = AdManager.getInstance(this);
            callback = new UserSearch(this, query);
        }
        // This search uses mainClickCountSwAd, while the back presses use innerClickCountSwAd.
        adManager.displayInterstitial(callback, AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
    }

    /**
     * Calls the superclass version directly, skipping this class's onBackPressed override.
     */
    private void defaultBack() {
        super.onBackPressed();
    }
}
