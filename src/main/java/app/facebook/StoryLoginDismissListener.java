/*
 * Puts the screen into the logged-out state: closes the dialog if one was given, stores IsFbLogin
 * as false, then sets the fragment's toggle, tray, image and label from the stored flag.
 */
package app.facebook;

import android.app.Dialog;
import android.view.View;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.Prefs;

public final class StoryLoginDismissListener implements View.OnClickListener {
    public final FbDownloadFragment fragment;
    public final Dialog dialog;

    public StoryLoginDismissListener(FbDownloadFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        if (dialog != null)
            dialog.dismiss();

        // Uses the static hostActivity, so the fragment's view must have been built before a click
        // arrives.
        Prefs.getInstance(FbDownloadFragment.hostActivity).putBoolean("IsFbLogin", Boolean.FALSE);

        // Reads back the value just stored, so the logged-out branch is the one taken; the label
        // gets new text while its visibility stays as it was.
        if (Prefs.getInstance(FbDownloadFragment.hostActivity).getBoolean("IsFbLogin")) {
            fragment.loginToggle.setImageResource(R.drawable.ic_toggle_button_on_01);
            fragment.storyRecyclerView.setVisibility(View.VISIBLE);
            fragment.fbImage.setVisibility(View.GONE);
        } else {
            fragment.loginToggle.setImageResource(R.drawable.ic_toggle_button_off_01);
            fragment.storyRecyclerView.setVisibility(View.GONE);
            fragment.fbImage.setVisibility(View.VISIBLE);
            fragment.storiesLabel.setText("Download Facebook Stories from Account");
        }
    }
}
