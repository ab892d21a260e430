/*
 * On click, opens the given URL with an ACTION_VIEW intent, dismisses the dialog and finishes the
 * splash activity.
 */
package app.ads;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pesonal.adsdk.ADS_SplashActivity;
import com.galtenia.allvideodownloader.VKSuggestedActivity.VK_SplashScreenActivity;

public final class OpenLinkDismissListener implements View.OnClickListener {

    public final ADS_SplashActivity activity;
    public final String url;
    public final Dialog dialog;

    public OpenLinkDismissListener(VK_SplashScreenActivity splashActivity, String url, Dialog dialog) {
        this.activity = splashActivity;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // If no app can handle the URL, startActivity throws ActivityNotFoundException, and the
        // dismiss and finish calls below do not run.
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        dialog.dismiss();
        activity.finish();
    }
}
