/*
 * Static helpers shared by the app's screens: per-service download folders under
 * AppPaths.storagePath, media scanning, centred toasts, share intents and one app-wide loading
 * dialog. The folder paths are fixed when the class loads, so AppPaths.storagePath must already be
 * set; MyApplication.onCreate sets it first and then constructs this class. Every share method
 * turns its path into a Uri with shareUri, sends it with ACTION_SEND and read permission, and
 * reports a missing target app with a toast. showLoadingDialog and dismissLoadingDialog share the
 * static loadingDialog, and a new dialog always replaces the old one.
 */
package com.galtenia.allvideodownloader.Utils;

import base.BaseActivity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import com.galtenia.allvideodownloader.R;

import java.io.File;
import java.util.HashMap;

public final class ShareHelper {
    public final static String LOG_TAG = "Tag";
    /**
     * Filled lazily by registerActivity; a name registered again points to the newer activity.
     */
    public static HashMap<String, Activity> activityMap;
    public static ProgressDialog       progressDialog = null;
    public static       LoadingDialog  loadingDialog;
    public static       EditText       urlInputField = null;
    public static       WebView        webView = null;


    /**
     * Built once at class load by string concatenation. A storagePath of
     * <ext>/Android/media/<pkg>/App gives <ext>/Android/media/<pkg>/App/SOCIAL MEDIA/Facebook/,
     * and a null storagePath would give a path starting with the text null. The pre-Android 11
     * path ends in a slash, so the join holds two slashes, which File collapses to one.
     */
    public static final String facebookDirPath = AppPaths.storagePath + "/SOCIAL MEDIA/" + "Facebook" + "/";
    public static File facebookDir = new File(facebookDirPath);

    public static final String instaDirPath = AppPaths.storagePath + "/SOCIAL MEDIA/" + "Insta" + "/";
    public static File instaDir = new File(instaDirPath);

    public static final String twitterDirPath = AppPaths.storagePath + "/SOCIAL MEDIA/" + "Twitter" + "/";
    public static File twitterDir = new File(twitterDirPath);

    public static final String dpCreatorDirPath = AppPaths.storagePath + "/SOCIAL MEDIA/" + "DpCreator" + "/";
    public static File dpCreatorDir = new File(dpCreatorDirPath);

    public static final String instaDpDirPath = AppPaths.storagePath + "/SOCIAL MEDIA/" + "InstaDp" + "/";
    public static File instaDpDir = new File(instaDpDirPath);

    public static final String whatsappDirPath = AppPaths.storagePath + "/SOCIAL MEDIA/" + "Whatsapp" + "/";
    public static File whatsappDir = new File(whatsappDirPath);

    public static final String whatsappBusinessDirPath = AppPaths.storagePath + "/SOCIAL MEDIA/" + "WhatsappBusiness" + "/";
    /**
     * Unlike the other folders, this one is final, is not rebuilt by the constructor and is not
     * created by createDirectories.
     */
    public static final File whatsappBusinessDir = new File(whatsappBusinessDirPath);

    /**
     * Rebuilds six File fields from the same fixed path strings. Calling it also loads the class
     * if needed, which computes those strings.
     */
    public ShareHelper() {
        facebookDir = new File(facebookDirPath);
        instaDir = new File(instaDirPath);
        twitterDir = new File(twitterDirPath);
        dpCreatorDir = new File(dpCreatorDirPath);
        instaDpDir = new File(instaDpDirPath);
        whatsappDir = new File(whatsappDirPath);
    }

    /**
     * Creates each of the six folders, with any missing parents, only when it is absent; mkdirs
     * results are not checked, so a folder that cannot be made is skipped without notice.
     */
    public static void createDirectories() {
        if (!ShareHelper.facebookDir.exists()) {
            ShareHelper.facebookDir.mkdirs();
        }

        if (!ShareHelper.instaDir.exists()) {
            ShareHelper.instaDir.mkdirs();
        }

        if (!ShareHelper.twitterDir.exists()) {
            ShareHelper.twitterDir.mkdirs();
        }

        if (!ShareHelper.whatsappDir.exists()) {
            ShareHelper.whatsappDir.mkdirs();
        }

        if (!ShareHelper.dpCreatorDir.exists()) {
            ShareHelper.dpCreatorDir.mkdirs();
        }

        if (!ShareHelper.instaDpDir.exists()) {
            ShareHelper.instaDpDir.mkdirs();
        }
    }

    /**
     * Creates the map on first use and ignores a null activity, so the map may exist but stay
     * empty.
     */
    public static void registerActivity(Activity activity, String name) {
        if (activityMap == null) {
            activityMap = new HashMap<String, Activity>();
        }
        if (activity != null) {
            activityMap.put(name, activity);
        }
    }

    /**
     * Dismisses only a dialog that is showing and keeps the reference, so showLoadingDialog can
     * replace it later.
     */
    public static void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            return;
        }
    }

    /**
     * Builds the path under the public Downloads folder, not under AppPaths.storagePath, and asks
     * the media scanner to index that file. Any exception is printed and swallowed.
     */
    public static void scanMediaFile(Activity activity, String imgPath, String fileName) {
        try {
            // imgPath is joined to fileName without a separator, so it must end with "/". For
            // example, "Insta/" and "a.jpg" give <external storage>/Download/Insta/a.jpg.
            File finalFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + imgPath + fileName);

            // A null MIME type array lets the scanner infer the type from the file extension.
            MediaScannerConnection.scanFile(activity, new String[]{finalFile.getAbsolutePath()}, null,
                    new EmptyScanListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a short toast centred on screen instead of at the default bottom position.
     */
    public static void showToast(final Activity activity, final String message) {

        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    /**
     * A plain file path is handed on as a file Uri; content:// and http(s) strings stay as they are.
     */
    public static Uri shareUri(String fileToShare) {
        Uri uri = Uri.parse(fileToShare);
        return uri.getScheme() == null ? Uri.fromFile(new File(fileToShare)) : uri;
    }

    /**
     * Sends the file through the system chooser as video/mp4 when isVideo is true and as image/jpg
     * otherwise. isVideo is unboxed, so null throws NullPointerException. Only
     * ActivityNotFoundException is caught, and it is shown as a long toast.
     */
    public static void shareMedia(Context context, String fileToShare, Boolean isVideo) {

        if (isVideo == true) {
            Uri videoURI = null;
            videoURI = shareUri(fileToShare);
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/mp4");
                shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
                // The flag grants the chosen app read access when the Uri is a content Uri.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(shareIntent, "Share using"));

            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, context.getResources().getString(R.string.no_app_installed), Toast.LENGTH_LONG).show();
            }
        } else {
            Uri photoURI = null;
            photoURI = shareUri(fileToShare);
            try {
                Intent shareIntent2 = new Intent(Intent.ACTION_SEND);
                shareIntent2.setType("image/jpg");
                shareIntent2.putExtra(Intent.EXTRA_STREAM, photoURI);
                shareIntent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                context.startActivity(Intent.createChooser(shareIntent2, "Share using"));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, context.getResources().getString(R.string.no_app_installed), Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void shareToWhatsappBusiness(final BaseActivity instanceActivity, final String fileToShare, boolean fileIsVideo) {
        Uri fileURI = null;
        fileURI = shareUri(fileToShare);
        Intent shareOnApp = new Intent();
        shareOnApp.setAction(Intent.ACTION_SEND);
        shareOnApp.setPackage("com.whatsapp.w4b");
        shareOnApp.putExtra(Intent.EXTRA_TEXT, "");
        shareOnApp.putExtra(Intent.EXTRA_STREAM, fileURI);
        if (fileIsVideo == true)
            shareOnApp.setType("video/*");
        else
            shareOnApp.setType("image/*");
        shareOnApp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            instanceActivity.startActivity(shareOnApp);

        } catch (Exception e) {
            showToast(instanceActivity, instanceActivity.getResources().getString(R.string.bwhatsapp_not_installed));
        }

    }

    /**
     * Same flow as shareToWhatsappBusiness, aimed at com.instagram.android; its not-installed
     * toast uses a fixed English string instead of a resource.
     */
    public static void shareToInstagram(final BaseActivity instanceActivity, final String fileToShare, boolean fileIsVideo) {
        Uri fileURI = null;
        fileURI = shareUri(fileToShare);

        Intent shareOnApp = new Intent();
        shareOnApp.setAction(Intent.ACTION_SEND);
        shareOnApp.setPackage("com.instagram.android");
        shareOnApp.putExtra(Intent.EXTRA_TEXT, "");
        shareOnApp.putExtra(Intent.EXTRA_STREAM, fileURI);
        if (fileIsVideo == true)
            shareOnApp.setType("video/*");
        else
            shareOnApp.setType("image/*");
        shareOnApp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            instanceActivity.startActivity(shareOnApp);

        } catch (Exception e) {
            showToast(instanceActivity, "Instagram not installed.");
        }

    }

    /**
     * Same flow, aimed at com.whatsapp, with the not-installed text taken from resources.
     */
    public static void shareToWhatsapp(final BaseActivity instanceActivity, final String fileToShare, boolean fileIsVideo) {
        Uri fileURI = null;
        fileURI = shareUri(fileToShare);
        Intent shareOnApp = new Intent();
        shareOnApp.setAction(Intent.ACTION_SEND);
        shareOnApp.setPackage("com.whatsapp");
        shareOnApp.putExtra(Intent.EXTRA_TEXT, "");
        shareOnApp.putExtra(Intent.EXTRA_STREAM, fileURI);
        if (fileIsVideo == true)
            shareOnApp.setType("video/*");
        else
            shareOnApp.setType("image/*");
        shareOnApp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            instanceActivity.startActivity(shareOnApp);

        } catch (Exception e) {
            showToast(instanceActivity, instanceActivity.getResources().getString(R.string.whatsapp_not_installed));
        }


    }

    /**
     * Same flow, aimed at com.facebook.katana, with a fixed English not-installed message.
     */
    public static void shareToFacebook(final BaseActivity instanceActivity, final String fileToShare, boolean fileIsVideo) {
        Uri fileURI = null;
        fileURI = shareUri(fileToShare);
        Intent shareOnApp = new Intent();
        shareOnApp.setAction(Intent.ACTION_SEND);
        shareOnApp.setPackage("com.facebook.katana");
        shareOnApp.putExtra(Intent.EXTRA_TEXT, "");
        shareOnApp.putExtra(Intent.EXTRA_STREAM, fileURI);
        if (fileIsVideo == true)
            shareOnApp.setType("video/*");
        else
            shareOnApp.setType("image/*");
        shareOnApp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            instanceActivity.startActivity(shareOnApp);

        } catch (Exception e) {
            showToast(instanceActivity, "Facebook not installed.");
        }
    }

    /**
     * Same flow, aimed at com.twitter.android, with a fixed English not-installed message.
     */
    public static void shareToTwitter(final BaseActivity instanceActivity, final String fileToShare, boolean fileIsVideo) {
        Uri fileURI = null;
        fileURI = shareUri(fileToShare);
        Intent shareOnApp = new Intent();
        shareOnApp.setAction(Intent.ACTION_SEND);
        shareOnApp.setPackage("com.twitter.android");
        shareOnApp.putExtra(Intent.EXTRA_TEXT, "");
        shareOnApp.putExtra(Intent.EXTRA_STREAM, fileURI);
        if (fileIsVideo == true)
            shareOnApp.setType("video/*");
        else
            shareOnApp.setType("image/*");
        shareOnApp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            instanceActivity.startActivity(shareOnApp);

        } catch (Exception e) {
            showToast(instanceActivity, "Twitter not installed.");
        }
    }

    /**
     * Dialog built around the progress_dialog layout. Its onCreate runs on first show, so the
     * layout it sets then replaces the view showLoadingDialog set before showing.
     */
    public static final class LoadingDialog extends Dialog {
        public LoadingDialog(Activity activity) {
            super(activity);
        }

        @Override
        public final void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            setContentView(R.layout.progress_dialog);
            // A transparent background, centred in the window.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().getAttributes().gravity = Gravity.CENTER;
        }

        // Blocks the back and power keys while the dialog is shown
        @Override
        public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
            int eventKeyCode = keyEvent.getKeyCode();
            // Back is read from the event, and power from the key code
            // parameter. Returning true consumes the key.
            if (eventKeyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_POWER) {
                return true;
            }
            // Any other key gets the normal Dialog handling.
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    /**
     * Dismisses and drops any earlier dialog first, so only one is tracked, then builds a
     * non-cancelable one for this activity.
     */
    public static void showLoadingDialog(Activity context) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(inflate);
        // A new dialog is never showing yet, so only the activity check decides; this keeps the
        // dialog's window from being attached to an activity that is going away.
        if (!loadingDialog.isShowing() && !context.isFinishing()) {
            loadingDialog.show();
        }
    }

}
