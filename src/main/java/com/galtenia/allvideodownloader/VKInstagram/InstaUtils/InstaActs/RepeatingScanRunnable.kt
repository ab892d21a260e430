/*
 * Polling step: posts one link scan to the UI thread, then schedules itself again on the same
 * handler.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs

import android.os.Handler
import com.galtenia.allvideodownloader.VKInstagram.VK_InstaDashboardActivity
import kotlin.jvm.internal.Ref

class RepeatingScanRunnable(
    private val handler: Handler,
    private val downloads: Downloads,
    private val queryUrl: String,
    private val videoLinks: ArrayList<String>,
    private val photoLinks: ArrayList<String>,
    private val downloadStarted: Ref.BooleanRef
) : Runnable {

    override fun run() {
        // If the dashboard instance is null, this scan is skipped but the next one is still
        // scheduled.
        VK_InstaDashboardActivity.instance?.runOnUiThread(
            LinkScanRunnable(handler, downloads, queryUrl, videoLinks, photoLinks, downloadStarted)
        )
        // Scans again every 3 seconds until the handler's callbacks are removed
        handler.postDelayed(this, 3000L)
    }
}
