/*
 * Click handler that closes its dialog and opens the login screen from the dashboard.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs

import android.content.DialogInterface
import android.content.Intent
import com.galtenia.allvideodownloader.VKInstagram.VK_InstaDashboardActivity

class InstaLoginLaunchListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
        val intent = Intent(VK_InstaDashboardActivity.instance!!, VK_ActivityInstaLogin::class.java)
        // Uses the dashboard's static instance both as the context and to start the activity with
        // request code 200; if the dialog or the instance is null, !! throws.
        VK_InstaDashboardActivity.instance!!.startActivityForResult(intent, 200)
    }

}
