/*
 * Chooses how to ask for storage access by SDK level, and tags the request with the caller's code
 * so the activity can tell which request an answer belongs to.
 */
package permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

/**
 * Asks for storage access under a request code. From API 30 on this is the all-files-access
 * settings screen, whose result comes back through onActivityResult; below it, the runtime
 * permission dialog, whose result comes back through onRequestPermissionsResult.
 */
public final class PermissionRequester {

    private PermissionRequester() {
    }

    public static void request(Activity activity, String[] permissions, int requestCode) {
        // From API 30 on, the permissions array is not passed anywhere; the settings screen is
        // opened for this app's own package instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }
}
