/*
 * Final UI step when a post needs a login. The progress is cleared first, then a two-button dialog
 * is built on the dashboard. The dashboard is read from its static instance only when the runnable
 * runs, so the dialog appears on whichever dashboard is current at that moment.
 */
package runnables

import android.app.AlertDialog
import android.content.DialogInterface
import com.galtenia.allvideodownloader.R
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.Downloads
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.InstaLoginCancelListener
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.InstaLoginRetryListener
import com.galtenia.allvideodownloader.VKInstagram.VK_InstaDashboardActivity

/**
 * Run on the UI thread when a post answered but could not be read without a login: closes the
 * progress and offers to log in and try again.
 */
class RetryUiRunnable(private val id: Int, private val downloads: Downloads) : Runnable {
    override fun run() {
        // The progress closes even when no dialog can be shown below.
        Downloads.notifyDownloadComplete()
        val activity = VK_InstaDashboardActivity.instance
        // Showing a dialog needs a live window, so a missing or finishing dashboard gets no dialog
        // at all.
        if (activity != null && !activity.isFinishing) {
            val dialog = AlertDialog.Builder(activity).create()
            dialog.setTitle(activity.resources.getString(R.string.logininsta))
            dialog.setMessage(activity.resources.getString(R.string.urlisprivate))
            // The positive button reuses the login title text, so the title and the action read
            // the same; each button gets a fresh listener.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.resources.getString(R.string.logininsta), InstaLoginRetryListener())
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.resources.getString(R.string.cancel), InstaLoginCancelListener())
            dialog.show()
        }
    }
}
