/*
 * Handles the positive login button of the private-link dialog by closing it and opening the login
 * screen.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs

import android.content.DialogInterface
import android.content.Intent
import com.galtenia.allvideodownloader.VKInstagram.VK_InstaDashboardActivity

class InstaLoginRetryListener:DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
        val intent = Intent(VK_InstaDashboardActivity.instance!!, VK_ActivityInstaLogin::class.java)

        // Request code 200 is the same as in the other login listeners, so every path into the
        // login screen reports back under one code.
        VK_InstaDashboardActivity.instance!!.startActivityForResult(intent, 200)
    }
}
