/*
 * Click handler bound to the activity so the button can dismiss that activity's dialog field.
 */
package dpsearch;

import android.view.View;

import com.galtenia.allvideodownloader.VKInstaDP.VK_DPDownloaderMainActivity;

/**
 * The alert's OK button: closes the alert.
 */
public final class DialogOkListener implements View.OnClickListener {
    public final VK_DPDownloaderMainActivity activity;

    public DialogOkListener(VK_DPDownloaderMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Throws if the activity's dialog is null when the button is clicked.
        activity.dialog.dismiss();
    }
}
