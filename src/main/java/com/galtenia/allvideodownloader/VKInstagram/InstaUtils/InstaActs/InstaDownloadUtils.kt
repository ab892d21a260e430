/*
 * Holds the static helpers of the Instagram download code, exposed to Java through JvmField and
 * JvmStatic so callers use plain static access. File names come from the path of the media
 * address, with the current time in milliseconds as the name when the address cannot be parsed.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs

import android.app.Activity
import android.widget.Toast
import java.io.File
import java.net.URL

/**
 * Shared values of the Instagram downloads: browser user agents to pick from, the cookies sent
 * when no login is stored (none), file names taken from media addresses, and a toast that may be
 * called from any thread.
 */
object InstaDownloadUtils {

    @JvmField
    val userAgents = arrayOf(
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/92.0.4515.107 Safari/537.36",
        "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/14.1.2 Safari/605.1.15",
        "Mozilla/5.0 (Linux; Android 11; Pixel 5) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/92.0.4515.115 Mobile Safari/537.36"
    )

    /**
     * A var, so it can be replaced at run time; until then it holds the empty string.
     */
    @JvmField
    var myInstagramTempCookies: String = ""

    /** The last path segment of the address without its extension, e.g. ".../v/abc.mp4?x=1" gives "abc". */
    @JvmStatic
    fun getVideoFilenameFromURL(url: String?): String {
        return try {
            // URL.path drops the query and File.name takes the last segment; with no '.',
            // substringBeforeLast keeps the whole name. A null or malformed url throws and gives
            // the millisecond time as digits.
            File(URL(url).path).name.substringBeforeLast('.')
        } catch (e: Exception) {
            System.currentTimeMillis().toString()
        }
    }

    @JvmStatic
    fun getImageFilenameFromURL(url: String?): String = getVideoFilenameFromURL(url)

    @JvmStatic
    fun showToast(activity: Activity, text: String) {
        // runOnUiThread runs the toast at once on the main thread, and posts it there from any
        // other thread.
        activity.runOnUiThread { Toast.makeText(activity, text, Toast.LENGTH_SHORT).show() }
    }
}
