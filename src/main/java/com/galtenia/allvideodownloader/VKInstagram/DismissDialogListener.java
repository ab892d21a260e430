/*
 * Button handler that dismisses its dialog without cancelling it; the delete-story dialog's No
 * button uses it.
 */
package com.galtenia.allvideodownloader.VKInstagram;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
