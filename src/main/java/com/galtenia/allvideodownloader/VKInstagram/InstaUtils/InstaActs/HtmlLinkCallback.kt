/*
 * Reads the anchor list returned by a page scan, sorts its links into video and photo lists, then
 * either starts downloads or falls back to a data request. The handler, both lists and the flag
 * are the same objects handed to every repeating scan, so links pile up across scans. The flag
 * lets the download step run only once. Clearing the handler ends the 3-second scan loop.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs

import android.os.Handler
import android.util.Log
import android.webkit.ValueCallback
import com.galtenia.allvideodownloader.VKInstagram.VK_InstaDashboardActivity
import kotlin.jvm.internal.Ref

class HtmlLinkCallback(
    private val handler: Handler,
    private val downloads: Downloads,
    private val queryUrl: String,
    private val videoLinks: ArrayList<String>,
    private val photoLinks: ArrayList<String>,
    private val downloadStarted: Ref.BooleanRef
) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        Log.e("workkkk0", value + "progressBar reciveing data ")
        // Anchors without an href arrive as the text "null", which matches neither filter. The
        // script's string comes JSON-quoted, so its outer quotes are dropped first.
        for (link in value!!.removeSurrounding("\"").split("@_@")) {
            if (link.contains("/dl.php?token") && !link.contains("https://snapinsta.app")
                && !link.contains("/instagram-story-download") && !link.contains("/instagram-reels-video-download")
                && !link.contains("/instagram-photo-download")
            ) {
                Log.d("HTML vid", link + "")
                videoLinks.add("https://snapinsta.app" + link)
            }
            // Any other link mentioning instagram is kept as it stands, with the same exclusions.
            // A link that passes both tests is added to both lists.
            if (link.contains("instagram") && !link.contains("https://snapinsta.app") && !link.contains("/instagram-story-download") && !link.contains("/instagram-reels-video-download") && !link.contains("/instagram-photo-download")) {
                Log.d("HTMLimg", link + "")
                photoLinks.add(link)
            }
        }

        // The lists are never cleared here, so this branch runs on the first scan where either
        // list holds a link.
        if (!downloadStarted.element && (videoLinks.size > 0 || photoLinks.size > 0)) {

            Downloads.notifyDownloadComplete()
            // Passing null drops every pending post on this handler, including the next scheduled
            // scan, so polling stops.
            handler.removeCallbacksAndMessages(null)
            downloadStarted.element = true

            // The saved extension comes from the list, not from the link: ".mp4" for videos and
            // ".png" for photos below.
            for (link in videoLinks) {
                InstaDownloadUtils.getVideoFilenameFromURL(link) + downloads.filePrefix
                MediaSaver.download(
                    VK_InstaDashboardActivity.instance!!,
                    link,
                    ".mp4"
                )
            }
            for (link in photoLinks) {
                InstaDownloadUtils.getImageFilenameFromURL(link) + downloads.filePrefix
                MediaSaver.download(
                    VK_InstaDashboardActivity.instance!!,
                    link,
                    ".png"
                )
            }
        } else if (!downloadStarted.element) {
            // A scan that finds nothing also stops polling. It then falls back to the data request
            // below; scans that arrive after downloads began do nothing.
            handler.removeCallbacksAndMessages(null)

            VK_InstaDashboardActivity.instance?.runOnUiThread(DismissDialogWithToastRunnable())

            Log.d("HTML nolink fould", "")
            try {
                System.err.println("workkkkkkkkk 4")
                // queryUrl already carries "?__a=1&__d=dis".
                val dataUrl = queryUrl
                System.err.println("workkkkkkkkk 4.5")
                downloads.downloadInstagramImageOrVideodata(
                    dataUrl,
                    InstaDownloadUtils.myInstagramTempCookies
                )
            } catch (e: java.lang.Exception) {
                Downloads.hideLoader()
                System.err.println("workkkkkkkkk 5.1")
                e.printStackTrace()
            }
        }
    }

}
