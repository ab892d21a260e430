/*
 * Checks the link typed into the fragment's input when the download button is pressed, and starts
 * a tweet fetch for it. Empty text and text that fails the web-URL pattern get a toast. A link
 * whose host contains twitter.com has its numeric id parsed and passed to the fragment's
 * fetchTweet. The loading dialog opens before the host check, and each later exit path either
 * closes it here or hands it to fetchTweet.
 */
package fragments;

import android.content.res.Resources;
import android.util.Patterns;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.ShareHelper;

import java.net.URL;

public final class DownloadClickListener implements View.OnClickListener {

    public final TwitterDownloadFragment fragment;

    @Override
    public final void onClick(View view) {
        // Only the two rejecting branches set these three locals, and the single toast at the end
        // of the method uses them.
        int messageId;
        FragmentActivity hostActivity;
        Resources resources;
        String url = this.fragment.urlInput.getText().toString();
        if (url.equals("")) {
            hostActivity = TwitterDownloadFragment.hostActivity;
            resources = this.fragment.getResources();
            messageId = R.string.enter_url;
        } else if (!Patterns.WEB_URL.matcher(url).matches()) {
            hostActivity = TwitterDownloadFragment.hostActivity;
            resources = this.fragment.getResources();
            messageId = R.string.enter_valid_url;
        } else {
            ShareHelper.showLoadingDialog(TwitterDownloadFragment.hostActivity);
            try {
                ShareHelper.createDirectories();
                // The host is matched by substring, so any host that contains twitter.com passes,
                // subdomains included.
                if (new URL(this.fragment.urlInput.getText().toString()).getHost().contains("twitter.com")) {
                    String tweetUrl = this.fragment.urlInput.getText().toString();
                    Long tweetId = null;
                    try {
                        // The tweet id is the sixth path segment, before any query string.
                        tweetId = Long.parseLong(tweetUrl.split("\\/")[5].split("\\?")[0]);
                    } catch (Exception ignored) {
                    }
                    // If no numeric id could be parsed, no request is made and the dialog is closed.
                    if (tweetId != null) {
                        this.fragment.fetchTweet(String.valueOf(tweetId));
                        return;
                    }
                    ShareHelper.dismissLoadingDialog();
                    return;
                }
                // A valid link on any other host gets the enter-URL message, not the invalid-URL
                // one.
                ShareHelper.dismissLoadingDialog();
                ShareHelper.showToast(TwitterDownloadFragment.hostActivity, this.fragment.getResources().getString(R.string.enter_url));
                return;
            } catch (Exception e) {
                // A link without a scheme passes the pattern but is no URL: the same message as a non-link.
                e.printStackTrace();
                ShareHelper.dismissLoadingDialog();
                ShareHelper.showToast(TwitterDownloadFragment.hostActivity, this.fragment.getResources().getString(R.string.enter_valid_url));
                return;
            }
        }
        ShareHelper.showToast(hostActivity, resources.getString(messageId));
    }

    public DownloadClickListener(TwitterDownloadFragment fragment) {
        this.fragment = fragment;
    }
}
