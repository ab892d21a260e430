/*
 * Button listener that dismisses the dialog and then opens the login activity for a result.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs

import android.content.DialogInterface
import android.content.Intent
import com.galtenia.allvideodownloader.VKInstagram.VK_InstaDashboardActivity

class InstaLoginPromptListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
        val intent = Intent(VK_InstaDashboardActivity.instance!!, VK_ActivityInstaLogin::class.java)
        // The login screen is started for a result with code 200 on the shared dashboard instance,
        // which must not be null.
        VK_InstaDashboardActivity.instance!!.startActivityForResult(intent, 200)
    }
}
