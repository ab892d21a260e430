/*
 * Button handler that cancels the dialog it belongs to; the logout dialog's Cancel button uses it.
 */
package com.galtenia.allvideodownloader.VKInstagram;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
