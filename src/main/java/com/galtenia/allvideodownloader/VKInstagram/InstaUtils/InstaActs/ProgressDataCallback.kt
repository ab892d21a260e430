/*
 * Runs when a page finishes loading and starts the scan loop 2 seconds later, passing the shared
 * handler, lists and flag along unchanged.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs

import android.os.Handler
import android.util.Log
import android.webkit.ValueCallback
import kotlin.jvm.internal.Ref

class ProgressDataCallback(
    private val handler: Handler,
    private val downloads: Downloads,
    private val queryUrl: String,
    private val videoLinks: ArrayList<String>,
    private val photoLinks: ArrayList<String>,
    private val downloadStarted: Ref.BooleanRef
) : ValueCallback<String> {

    override fun onReceiveValue(html: String) {
        Log.e("workkkk0", html + "progressBar reciveing data ")
        try {
            val repeatingScanRunnable = RepeatingScanRunnable(
                handler, downloads, queryUrl, videoLinks, photoLinks, downloadStarted
            )
            // The html value is only logged. Scans then run at 2, 5, 8 seconds and so on.
            handler.postDelayed(repeatingScanRunnable, 2000L)
        } catch (e: Exception) {
            e.printStackTrace()
            Downloads.hideLoader()
        }
    }

}
