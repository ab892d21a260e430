/*
 * Non-cancellable alert that leaves the user one way out: open the developer settings and close
 * the activity.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.galtenia.allvideodownloader.R;

/**
 * Shown instead of the app while developer options are on: asks the user to turn them off and
 * opens the developer settings.
 */
public final class DevSettingsDialog extends AlertDialog {

    public DevSettingsDialog(final Activity activity) {
        super(activity);
        // Back presses and outside taps do nothing, so the dialog can only be left through its
        // button.
        setCancelable(false);
        setTitle(R.string.dev_options_title);
        setMessage(activity.getString(R.string.dev_options_message));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.dev_options_open), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Launches the system developer-settings screen, then finishes the calling
                // activity so it is not left running behind that screen.
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                activity.finish();
            }
        });
    }
}
