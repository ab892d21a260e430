/*
 * Dialog button handler that only dismisses its dialog; a null dialog throws NullPointerException.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs

import android.content.DialogInterface

/**
 * Cancel button of the private-link login prompt: closes the dialog.
 */
class InstaLoginCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
    }
}
