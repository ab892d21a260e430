/*
 * Runnable that closes the shared ShareHelper progress dialog and then shows a short toast of
 * R.string.somthing, using the dashboard activity as its context.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs

import android.widget.Toast
import com.galtenia.allvideodownloader.R
import com.galtenia.allvideodownloader.Utils.ShareHelper
import com.galtenia.allvideodownloader.VKInstagram.VK_InstaDashboardActivity

/**
 * Same checks as DismissDialogRunnable. The toast only appears when the dialog was actually
 * dismissed.
 */
class DismissDialogWithToastRunnable : Runnable {
    override fun run() {
        if (ShareHelper.progressDialog != null && ShareHelper.progressDialog.isShowing && !VK_InstaDashboardActivity.instance.isFinishing) {
            ShareHelper.progressDialog.dismiss()
            // Toast.makeText needs a thread that has a Looper, so run() has to be called on one,
            // such as the UI thread.
            Toast.makeText(
                VK_InstaDashboardActivity.instance!!,
                VK_InstaDashboardActivity.instance.getResources().getString(R.string.somthing),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
