/*
 * Dialog button handler that dismisses the dialog and starts the login activity.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs

import android.content.DialogInterface
import android.content.Intent
import com.galtenia.allvideodownloader.VKInstagram.VK_InstaDashboardActivity

class InstaLoginOpenListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
        val intent = Intent(VK_InstaDashboardActivity.instance!!, VK_ActivityInstaLogin::class.java)
        // Dismissal happens before the launch. The dashboard instance must be non-null, or !!
        // throws before anything starts.
        VK_InstaDashboardActivity.instance!!.startActivityForResult(intent, 200)
    }
}
