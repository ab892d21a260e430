/*
 * Shows a mobile Facebook stories page for the story id in the launching intent and downloads its
 * media when the card is tapped. A tap, once storage access is settled, sets dumpAsked and runs
 * consoleScript, which logs the page's HTML to the console. The WebChromeClient catches that one
 * message, clears the flag and scans the text for an mp4 link. When no usable video link turns up,
 * downloadImage scans the same HTML for an image link, and either link goes to DownloadHelper
 * under a random file name.
 */
package com.galtenia.allvideodownloader.VKFacebook.Activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.VKFacebook.helper.DownloadHelper;
import com.galtenia.allvideodownloader.VKFacebook.models.FBPref;
import com.galtenia.allvideodownloader.VKFacebook.models.Functions;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import listeners.CancelClickListener;
import listeners.SettingsClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressLint("ResourceType")
public class ViewStories extends AppCompatActivity {

    public WebView webView;
    public CardView cardView;
    public DownloadHelper downloadHelper;
    public Random random;

    /**
     * The "html" prefix is what onConsoleMessage checks for, and only while dumpAsked is set (by a
     * card tap that runs this script), so the page's own console messages are not parsed.
     */
    public final String consoleScript = "console.log(\"html\"+document.getElementsByTagName('html')[0].innerHTML);";
    /**
     * Set just before consoleScript runs and cleared by the first matching console message, so one
     * tap handles one HTML dump.
     */
    public boolean dumpAsked;


    /**
     * Checked one by one on the permission path, and only those not yet granted are requested.
     */
    public final String [] storagePermissions =
            {
                    READ_EXTERNAL_STORAGE,
                    WRITE_EXTERNAL_STORAGE
            };

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
        setContentView(R.layout.fb_activity_view_stories);
        // Story id from the launching intent; it is appended to the stories tray URL loaded below.
        String id = getIntent().getStringExtra("id");
        cardView = findViewById(R.id.card);
        Log.i("json__", id);
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/98.0.4758.80 Safari/537.36") ;
        webView.loadUrl("https://m.facebook.com/stories/view_tray_pagination/" + id);

        random = new Random();
        downloadHelper = new DownloadHelper(ViewStories.this);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if(dumpAsked && consoleMessage.message().startsWith("html")){
                    dumpAsked = false;
                    final String html = consoleMessage.message();

                    try {
                        // If "mp4" is absent, mp4Index is -1 and mp4Index - 300 is negative, which indexOf
                        // treats as 0, so the search starts at the top of the page.
                        final int mp4Index = html.indexOf("mp4");
                        // The video link is the first "https" found from 300 characters before the
                        // first "mp4" onward, and it ends at the next encoded quote (&quot;).
                        final int urlStart = html.indexOf("https", mp4Index - 300);
                        final int urlEnd = html.indexOf("&quot;", urlStart);


                        String url = html.substring(urlStart, urlEnd).replaceAll("\\\\/", "/").replaceAll("&amp;", "&").replaceAll("\\\\u0025", "%");

                        // A space or double quote means the slice ran past a real link, so the
                        // image path is tried instead.
                        if(!url.contains(" ") && !url.contains("\"")){
                            downloadHelper.startDownload(url,"Video"+random.nextLong()+".mp4");
                        }else{
                            downloadImage(html);
                        }

                    }catch (Exception e){
                        // If no "https" or end quote is found, an index is -1 and substring
                        // throws, which also falls back to the image path.
                        downloadImage(html);
                        e.printStackTrace();
                    }



                }


                return super.onConsoleMessage(consoleMessage);
            }
        });


        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                //check for permissions
                Functions functions = new Functions(ViewStories.this);
                // When is29orAbove() is true, no storage permission is checked and the dump runs
                // right away.
                if(functions.is29orAbove()){
                    dumpAsked = true;
                    webView.evaluateJavascript(consoleScript, null);
                }else{
                    FBPref fbPref = new FBPref(ViewStories.this);
                    int state = fbPref.getPermissionState(WRITE_EXTERNAL_STORAGE);
                    // A stored state of 0, or an already granted write permission, skips the
                    // prompts and runs the dump in the else branch.
                    if (state != 0 && ContextCompat.checkSelfPermission(ViewStories.this,WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
                        // State 2 means, per the dialog text, that the permissions were denied for
                        // good, so the user is pointed to app settings rather than asked again.
                        if (state == 2) {
                            new AlertDialog.Builder(ViewStories.this).setTitle("Permissions Required").setMessage("You have forcefully denied some of the required permissions for this action. Please open settings, go to permissions and allow them.").setPositiveButton("Settings", new SettingsClickListener(ViewStories.this)).setNegativeButton("CANCEL", new CancelClickListener()).setCancelable(false).create().show();
                        } else {
                            if (!functions.is29orAbove()) {
                                List<String> permissions = new ArrayList<>();
                                for (String perm : storagePermissions) {
                                    if (ContextCompat.checkSelfPermission(ViewStories.this,perm) != PERMISSION_GRANTED)
                                        permissions.add(perm);
                                }
                                // Request code 100 covers only the missing storage permissions;
                                // this tap runs no dump, so the user taps again after granting.
                                if (!permissions.isEmpty())
                                    ActivityCompat.requestPermissions(ViewStories.this, permissions.toArray(new String[permissions.size()]), 100);
                            }
                        }
                    }else{
                       dumpAsked = true;
                       webView.evaluateJavascript(consoleScript, null);
                    }
                }

            }
        });

    }

    public final void downloadImage(String html) {
        try {
            // The image link is the first "https" after the "_2b-a img" marker, ending at the next
            // raw double quote; if the marker is absent, indexOf gives -1 and the search starts at
            // the top.
            final int markerIndex = html.indexOf("_2b-a img");
            final int urlStart = html.indexOf("https",markerIndex);
            final int urlEnd = html.indexOf("\"",urlStart);

            // Only &amp; is decoded here, unlike the video link, so ?a=1&amp;b=2 becomes ?a=1&b=2.
            String url = html.substring(urlStart, urlEnd).replaceAll("&amp;", "&");
            if(!url.contains("\"") && !url.contains(" ")) {
                downloadHelper.startDownload(url, "Image" + random.nextLong() + ".jpg");
            }else
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            // Any slicing error, such as a missing "https" giving a start of -1, ends in the same
            // toast as a malformed link.
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
