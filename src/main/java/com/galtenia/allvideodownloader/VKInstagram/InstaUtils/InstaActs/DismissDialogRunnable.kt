/*
 * Runnable that dismisses the shared ShareHelper progress dialog only when it is showing and the
 * dashboard activity is not finishing; otherwise it does nothing.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs

import com.galtenia.allvideodownloader.Utils.ShareHelper
import com.galtenia.allvideodownloader.VKInstagram.VK_InstaDashboardActivity

class DismissDialogRunnable : Runnable {
    override fun run() {
        if (ShareHelper.progressDialog != null && ShareHelper.progressDialog.isShowing && !VK_InstaDashboardActivity.instance.isFinishing) {
            ShareHelper.progressDialog.dismiss()
        }
    }
}
