/*
 * Dialog button handler that first dismisses the dialog and then opens the system page for this
 * package.
 */
package listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * "Settings" button of the permissions dialog: opens this app's details page in the system
 * settings, where denied permissions can be granted.
 */
public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public SettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before leaving, so the dialog is not still showing on return.
        dialog.dismiss();
        // The package URI is built from getPackageName, so it always targets the running app.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
