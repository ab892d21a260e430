/*
 * Stateless dialog handler: whichever button it is set on simply dismisses the dialog, ignoring
 * which.
 */
package listeners;

import android.content.DialogInterface;

/**
 * "CANCEL" button of the permissions dialog: closes it.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
