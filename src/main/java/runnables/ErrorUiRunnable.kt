/*
 * Failure step of the Insta download flow, meant to run on the UI thread; the progress is closed
 * before anything else.
 */
package runnables

import android.widget.Toast
import com.galtenia.allvideodownloader.R
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.Downloads
import com.galtenia.allvideodownloader.VKInstagram.VK_InstaDashboardActivity

/** Run on the UI thread when the last source failed: closes the progress and shows the error. */
class ErrorUiRunnable(private val id: Int, private val downloads: Downloads) : Runnable {
    override fun run() {
        Downloads.notifyDownloadComplete()
        // With no live dashboard instance there is nowhere to show a toast, so it stops after
        // closing the progress.
        val activity = VK_InstaDashboardActivity.instance ?: return
        Toast.makeText(activity, activity.resources.getString(R.string.error_occ), Toast.LENGTH_SHORT).show()
    }
}
