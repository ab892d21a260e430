/*
 * Dialog button handler that closes the dialog and opens VK_ActivityInstaLogin from the dashboard
 * activity with request code 200, so the result comes back to that activity's onActivityResult.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs

import android.content.DialogInterface
import android.content.Intent
import com.galtenia.allvideodownloader.VKInstagram.VK_InstaDashboardActivity

internal class OpenLoginOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        VK_InstaDashboardActivity.instance.startActivityForResult(
            Intent(
                VK_InstaDashboardActivity.instance!!, VK_ActivityInstaLogin::class.java
            ), 200
        )
    }
}
