/*
 * Downloads one URL into a local file as an AsyncTask while a shared progress dialog shows the
 * percentage. onPreExecute shows the dialog. doInBackground takes the local path and the URL,
 * prepares the file, reads the content length from one connection and copies a second stream
 * through copyToFile, whose publishProgress calls reach setProgressValue on the UI thread.
 * copyToFile handles its own failures by deleting the files and closing the streams, so the catch
 * in doInBackground sees only errors outside the copy. onPostExecute then closes the dialog, and
 * the success and failure paths both reload the saved-file lists of whichever host screen is set.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKInstagram.VK_InstaDashboardActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import app.facebook.FbDownloadFragment;
import fragments.SavedFilesFragment;
import fragments.TwitterDownloadFragment;


public class DownloadFile extends AsyncTask<String, Integer, String> {
    /**
     * Static, so one progress dialog is shared by all tasks. showDialog dismisses any earlier one
     * before making its own.
     */
    private static Dialog customDialog;
    /**
     * The activity that owns both dialogs and whose runOnUiThread carries the UI work posted from
     * the background thread.
     */
    Activity activity;
    /**
     * Kept as a field because copyToFile reads its content length again.
     */
    URLConnection connection;
    /**
     * A sibling name made by createDestFile; apart from being set, it is touched only on the
     * failure paths, which delete it along with sourceFile.
     */
    public String destFile;
    Dialog dialog;
    public String fromUrl;
    /**
     * Both streams are opened in doInBackground and closed by copyToFile, either when it ends
     * normally or in its cleanup catch.
     */
    InputStream input;
    OutputStream output;
    TextView titleText;
    RelativeLayout valueLayout;
    /**
     * Bound in showDialog; setProgressValue writes to these, so showDialog must run before any
     * progress arrives.
     */
    TextView percentText;
    TextView fractionText;
    ProgressBar progressBar;
    ProgressBar progressBar2;
    public String sourceFile;
    File watermark;
    int frames = 0;
    float FinaltotalSeconds = 30.0f;

    float one = 15.0f;

    float two = 30.0f;

    float Cseconds = 30.0f;
    public boolean isAlertShown = false;
    /**
     * copyToFile publishes percentages only while this is positive.
     */
    int fileLength = 0;

    public DownloadFile(Activity activity) {
        this.activity = activity;
    }

    /**
     * Not cancelable, so only the OK button closes it. isAlertShown stays true afterwards, which keeps
     * later failures from opening it again.
     */
    public void showAlertDialog(Activity activity) {
        // Each call makes a new dialog in this.dialog, and the OK listener reads the field when
        // clicked, so it dismisses the latest one.
        this.dialog = new Dialog(activity);
        this.isAlertShown = true;
        Window window = this.dialog.getWindow();
        if (window != null) {
            // A transparent background lets the layout's own background show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // FEATURE_NO_TITLE must be requested before setContentView.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.dialog_alert);
        this.dialog.setCancelable(false);

        // Views are looked up after setContentView, since before that the dialog has no layout to
        // search.
        TextView okButton = this.dialog.findViewById(R.id.ok_btn);

        ((TextView) this.dialog.findViewById(R.id.text1)).setText("There is private media and issue with this url please try diffrent url.");

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                DownloadFile.this.dialog.dismiss();
            }
        });

        this.dialog.show();
    }

    /**
     * Inserts "1" before the extension of the last path segment and keeps the folder, e.g.
     * "/dl/clip.mp4" gives "/dl/clip1.mp4".
     */
    public String createDestFile(String name) {

        StringBuilder sb;

        String extension;

        try {
            // Throws when the name has no "." or its last "." comes before the last "/", as in
            // "/dl.x/clip", because the end index then falls below the start; a name with no "/"
            // does not throw and gets an empty folder part.
            String substring = name.substring(name.lastIndexOf("/") + 1, name.lastIndexOf("."));
            String newName = substring + "1" + name.substring(name.lastIndexOf("."));

            // Builds the same path a second time, only to log it before returning.
            StringBuilder logName = new StringBuilder();
            logName.append(name.substring(0, name.lastIndexOf("/") + 1));
            logName.append(newName);
            Log.e("name::->", logName.toString());
            sb = new StringBuilder();
            sb.append(name.substring(0, name.lastIndexOf("/") + 1));
            sb.append(newName);
            return sb.toString();
        } catch (Exception e) {
            // Fall back to a timestamped name when the path has no folder or extension
            sb = new StringBuilder();
            // E.g. at time 1000 a name containing ".mp4" gives "fb1000mp4", with no folder part;
            // any other name ends in "png" instead.
            sb.append("fb");
            sb.append(System.currentTimeMillis());
            if (name.contains(".mp4")) {
                extension = "mp4";
            } else {
                extension = "png";
            }
            sb.append(extension);
            return sb.toString();
        }
    }

    public void showDialog() {
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }

        customDialog = new Dialog(this.activity);

        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.progress_view_dialog, null);
        this.percentText = inflate.findViewById(R.id.progress_3);
        this.fractionText = inflate.findViewById(R.id.progress2_3);

        this.progressBar = inflate.findViewById(R.id.progressBar_3);
        this.progressBar2 = inflate.findViewById(R.id.progressBar_32);

        this.titleText = inflate.findViewById(R.id.prTitle_3);

        this.valueLayout = inflate.findViewById(R.id.prValue);
        // Only the first bar is shown, and the value row is visible, so the numbers from
        // setProgressValue can be seen.
        this.progressBar2.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.valueLayout.setVisibility(View.VISIBLE);

        this.titleText.setGravity(Gravity.LEFT);
        // Not cancelable, so a back press leaves it up until onPostExecute dismisses it.
        customDialog.setCancelable(false);
        customDialog.setContentView(inflate);
        // Showing is skipped while the activity is finishing, but customDialog is still set, so
        // dismissDialog later has a dialog to call dismiss on.
        if (!customDialog.isShowing() && !this.activity.isFinishing()) {
            customDialog.show();
        }
    }

    /**
     * Closes whichever task's dialog is current, since customDialog is static. It relies on
     * showDialog having run first.
     */
    public void dismissDialog() {
        customDialog.dismiss();
    }

    @Override
    public String doInBackground(String... str) {

        try {
            // str[0] is the local path written to and str[1] the URL; with fewer than two
            // arguments the array access throws and control goes to the catch below.
            this.sourceFile = str[0];

            this.fromUrl = str[1];

            this.destFile = createDestFile(this.sourceFile);

            // A path with no parent folder makes getParentFile() return null, and the exception
            // that follows lands in the catch below.
            if (!new File(this.sourceFile).getParentFile().exists()) {
                new File(this.sourceFile).getParentFile().mkdirs();
            }
            // Creating the file empty here means a later failure finds it on disk, which the
            // failure cleanup checks before deleting.
            if (!new File(this.sourceFile).exists()) {
                new File(this.sourceFile).createNewFile();
            }
            URL url = new URL(this.fromUrl);

            this.connection = url.openConnection();

            this.connection.connect();

            // URLConnection reports -1 when the server sends no length. copyToFile() reads it again.
            this.fileLength = this.connection.getContentLength();

            // The body comes from url.openStream(), a separate request from connection, which
            // supplies only the length.
            this.input = new BufferedInputStream(url.openStream());

            // Opens str[0], the same path as sourceFile, truncating anything already there.
            this.output = new FileOutputStream(str[0]);

            // Returns normally even when the copy failed, since copyToFile catches its own errors,
            // so the steps below run in both cases.
            copyToFile();

            // The shared URL field is a view, so it is cleared on the UI thread.
            if (ShareHelper.urlInputField!=null) {
                this.activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ShareHelper.urlInputField.setText("");
                    }
                });
            }

            // Each saved-files list is reloaded only while its host screen reference is set.
            if (TwitterDownloadFragment.hostActivity != null) {
                SavedFilesFragment.loadFiles();
            }
            if (FbDownloadFragment.currentActivity != null) {
                app.facebook.SavedFilesFragment.loadSavedFiles();
            }
        } catch (Exception e) {
            // On failure the UI thread deletes both files when the target exists. It then closes
            // the shared progress dialog and reloads the saved lists.
            Log.e("sizeError::->", String.valueOf(e.getMessage()));
            this.activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (new File(DownloadFile.this.sourceFile).exists()) {
                            new File(DownloadFile.this.destFile).delete();
                            new File(DownloadFile.this.sourceFile).delete();
                        }
                    } catch (Exception e2) {
                        // Runs only when a delete throws; the same dismiss follows below anyway,
                        // so the dialog closes either way.
                        if (!(VK_InstaDashboardActivity.instance == null || ShareHelper.progressDialog == null)) {
                            Dialog progressDialog = ShareHelper.progressDialog;
                            if (progressDialog != null && progressDialog.isShowing()) {
                                ShareHelper.progressDialog.dismiss();
                            }
                        }
                    }


                    // This is ShareHelper's dialog, separate from the static progress dialog,
                    // which onPostExecute still closes because this method returns normally.
                    if (!(VK_InstaDashboardActivity.instance == null || ShareHelper.progressDialog == null)) {
                        Dialog progressDialog = ShareHelper.progressDialog;
                        if (progressDialog != null && progressDialog.isShowing()) {
                            ShareHelper.progressDialog.dismiss();
                        }
                    }
                    if (TwitterDownloadFragment.hostActivity != null) {
                        SavedFilesFragment.loadFiles();
                    }
                    if (FbDownloadFragment.currentActivity != null) {
                        app.facebook.SavedFilesFragment.loadSavedFiles();
                    }
                }
            });
            Log.e("url::->", String.valueOf(e.getMessage()));
            Log.e("saveError::->", this.fromUrl);
            return null;
        }
        return null;
    }

    @Override
    public void onPostExecute(String fileUrl) {
        super.onPostExecute(fileUrl);
        // Runs after success and after the caught failure alike, since doInBackground catches its
        // exceptions and returns null; it closes the static dialog, whichever task opened it.
        dismissDialog();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        // Runs on the UI thread before doInBackground starts, which is what binds the views before
        // the first progress update.
        showDialog();
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // values[0] is the percentage published by copyToFile().
        setProgressValue(values[0]);
    }

    public void copyToFile() {

        // Re-read from the connection opened in doInBackground, so that method must have connected
        // first.
        fileLength = connection.getContentLength();
        // Copies 2048 bytes at a time, publishing one progress update per chunk when the length is
        // known.
        byte[] data = new byte[2048];
        long total = 0;
        try {
            InputStream input = this.input;
            while (true) {
                int read = input.read(data);
                if (read == -1) {
                    break;
                }
                // E.g. after three full chunks of a 10,000-byte body, total is 6144, giving 614400
                // / 10000 = 61 percent.
                total += read;
                // total is a long and is multiplied before dividing, so large files neither
                // overflow int nor truncate to 0 early.
                // With no length (-1) no percentage can be given, so none is published.
                if (fileLength > 0) {
                    publishProgress((int) ((100 * total) / fileLength));
                }
                // Each chunk is written after its progress is published, so the shown percentage
                // can be one chunk ahead of the bytes on disk.
                this.output.write(data, 0, read);
            }
            // Streams are flushed and closed here when the copy ends normally; on a failure the
            // catch below closes them.
            this.output.flush();
            this.output.close();
            this.input.close();
        } catch (Exception e) {
            try {
                Log.e("Err::->", e.getMessage());
                // The Twitter-side list is reloaded for every failure that reaches this point,
                // before the alert check.
                if (TwitterDownloadFragment.hostActivity != null) {
                    SavedFilesFragment.loadFiles();
                }
                // The alert appears only for a "Stream closed" message (any case) while that host
                // is set. Every failure then ends in the catch below, which deletes both files and
                // closes the streams.
                if (!(!e.getMessage().equalsIgnoreCase("Stream closed") || FbDownloadFragment.currentActivity == null)) {
                    // Deletion and the alert run on the UI thread, and the host reference is
                    // checked again there because the static field can change before the runnable
                    // runs.
                    this.activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                if (new File(DownloadFile.this.destFile).exists()) {
                                    new File(DownloadFile.this.destFile).delete();
                                }
                                if (new File(DownloadFile.this.sourceFile).exists()) {
                                    new File(DownloadFile.this.sourceFile).delete();
                                }
                                if (FbDownloadFragment.currentActivity != null) {
                                    // Logs whether each path still exists after the deletes.
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("");
                                    sb.append(new File(DownloadFile.this.destFile).exists());
                                    Log.e("destFile::->", sb.toString());
                                    StringBuilder sb2 = new StringBuilder();
                                    sb2.append("");
                                    sb2.append(new File(DownloadFile.this.sourceFile).exists());
                                    Log.e("sourceFile::->", sb2.toString());
                                    // isAlertShown stops a second alert when more failures arrive.
                                    if (!DownloadFile.this.isAlertShown) {
                                        DownloadFile task = DownloadFile.this;

                                        task.showAlertDialog(task.activity);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                }
                Log.e("url::->", e.getMessage());
                Log.e("saveError::->", this.fromUrl);
                // Rethrown so that the outer catch does the file cleanup and stream closing for
                // this path too.
                throw e;
            } catch (Exception e1) {
                // Errors from deleting or closing are swallowed, so copyToFile returns normally
                // and doInBackground goes on with its success steps.
                try {
                    if (new File(this.destFile).exists()) {
                        new File(this.destFile).delete();
                    }
                    if (new File(this.sourceFile).exists()) {
                        new File(this.sourceFile).delete();
                    }
                    this.output.close();
                    this.input.close();
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Values from 0 to 100 show as "n % " and "n/100". A larger magnitude calls copyToFile() instead of
     * touching the views.
     */
    public void setProgressValue(int value) {
        if (Math.abs(value) > 100) {
            copyToFile();
        } else {
            // Called on the UI thread from onProgressUpdate, so the views bound in showDialog are
            // set directly; e.g. 42 shows "42 % " and "42/100".
            this.progressBar.setProgress(value);
            this.percentText.setText(value + " % ");
            TextView textView = this.fractionText;
            StringBuilder sb = new StringBuilder();
            sb.append(value);
            sb.append("/100");
            textView.setText(sb.toString());
        }
    }
}
