/*
 * Validates the typed link when the download button is pressed and, for a Facebook or fb.watch
 * host, shows the loading dialog and starts PageParseTask, whose onPostExecute closes that dialog;
 * other hosts get the login-redirect dialog.
 */
package app.facebook;

import android.util.Log;
import android.util.Patterns;
import android.view.View;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.ShareHelper;

import java.net.MalformedURLException;
import java.net.URL;

public final class FbUrlSubmitListener implements View.OnClickListener {
    public final FbDownloadFragment fragment;

    public FbUrlSubmitListener(FbDownloadFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        String link = fragment.urlInput.getText().toString();
        // An empty box gives the enter-URL toast; text that does not match the web URL pattern
        // gives the valid-URL toast.
        if (link.equals("")) {
            ShareHelper.showToast(FbDownloadFragment.currentActivity, fragment.getResources().getString(R.string.enter_url));
            return;
        }
        if (!Patterns.WEB_URL.matcher(link).matches()) {
            ShareHelper.showToast(FbDownloadFragment.currentActivity, fragment.getResources().getString(R.string.enter_valid_url));
            return;
        }
        try {
            ShareHelper.createDirectories();
            String host = new URL(fragment.urlInput.getText().toString()).getHost();
            if (host.contains("facebook.com") || host.contains("fb.watch")) {
                ShareHelper.showLoadingDialog(FbDownloadFragment.currentActivity);
                Log.e("link::->", fragment.urlInput.getText().toString());
                // PageParseTask is an inner class, so it is created through the fragment instance.
                fragment.new PageParseTask().execute(fragment.urlInput.getText().toString());
                return;
            }
            fragment.showLoginRedirectDialog();
        } catch (MalformedURLException e) {
            // A link without its scheme passes the pattern above but is no URL.
            ShareHelper.showToast(FbDownloadFragment.currentActivity, fragment.getResources().getString(R.string.enter_valid_url));
        } catch (Exception e) {
            // Other failures are logged and the click ends there.
            e.printStackTrace();
        }
    }
}
