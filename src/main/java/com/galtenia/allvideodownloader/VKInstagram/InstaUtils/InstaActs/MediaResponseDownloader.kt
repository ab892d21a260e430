/*
 * Thread that repeats the post request, parses the JSON into ModelInstaWithLogin and saves each
 * image or video with MediaSaver, following the same branches as InstaDownloadThread. Results
 * reach the UI only through runnables posted to VK_InstaDashboardActivity.instance. A network
 * failure or a non-200 reply posts ErrorUiRunnable(2, ...), and a parse or save failure posts
 * RetryUiRunnable(1, ...). The shared Downloads object carries filePrefix, videoUrl and imageUrl,
 * and Downloads.notifyDownloadComplete runs after every saved file.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.InstaDownloadUtils.getImageFilenameFromURL
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.InstaDownloadUtils.getVideoFilenameFromURL
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.InstaDownloadUtils.myInstagramTempCookies
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.instawithlogin.ModelInstaWithLogin
import com.galtenia.allvideodownloader.VKInstagram.VK_InstaDashboardActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import runnables.ErrorUiRunnable
import runnables.RetryUiRunnable

/**
 * Second attempt for a URL after a non-200 reply: it uses InstaDownloadUtils.myInstagramTempCookies and a
 * fixed desktop Chrome user agent.
 */
class MediaResponseDownloader(
    private val url: String,
    private val response: Response,
    private val downloads: Downloads
) :
    Thread() {
    override fun run() {
        // e only collects a failure from posting the UI runnables, and it is printed at the very
        // end.
        var e: Exception? = null
        val httpClient = OkHttpClient()
        val httpClientBuilder = httpClient.newBuilder()
        val client = httpClientBuilder.build()
        val requestBuilder = Request.Builder()
        requestBuilder.url(url)
        requestBuilder.method("GET", null)
        // myInstagramTempCookies is read when the request is built, so the value current at that
        // moment is sent.
        requestBuilder.addHeader("Cookie", myInstagramTempCookies)
        requestBuilder.addHeader(
            "User-Agent",
            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/92.0.4515.107 Safari/537.36"
        )
        val request = requestBuilder.build()
        var retryResponse: Response
        try {
            // execute() is synchronous and blocks this thread until the reply arrives. On the
            // Android UI thread it would be rejected with NetworkOnMainThreadException.
            retryResponse = client.newCall(request).execute()
        } catch (e2: Exception) {
            e2.printStackTrace()
            // A network failure ends the thread with ErrorUiRunnable, as a non-200 reply does.
            VK_InstaDashboardActivity.instance!!.runOnUiThread(ErrorUiRunnable(2, downloads))
            return
        }
        // Only status 200 is parsed. Any other status closes the reply and posts
        // ErrorUiRunnable(2, downloads).
        if (retryResponse.code == 200) {
            try {
                val gson = Gson()
                val type = object : TypeToken<ModelInstaWithLogin?>() {}.type
                // body!!.string() reads and closes the body in one step. An empty items list makes
                // items[0] throw, which leads to the RetryUiRunnable path.
                val jsonResponse: ModelInstaWithLogin = gson.fromJson<ModelInstaWithLogin>(retryResponse.body!!.string(), type)
                // mediaType 8 saves every carouselMedia entry in order. An entry is saved as .mp4
                // when its own mediaType is 2, and otherwise as .png from candidates[0].
                if (jsonResponse.items[0].mediaType == 8) {
                    // The prefix goes before each file name. For example, username user1 gives
                    // user1_ followed by getVideoFilenameFromURL(videoUrl).
                    downloads.filePrefix = jsonResponse.items[0].user
                        .username + "_"
                    val carouselMedia = jsonResponse.items[0].carouselMedia
                    for (j in carouselMedia.indices) {
                        if (carouselMedia[j].mediaType == 2) {
                            downloads.videoUrl = carouselMedia[j].videoVersions[0].geturl()
                            MediaSaver.saveMedia(
                                VK_InstaDashboardActivity.instance!!,
                                downloads.videoUrl,
                                downloads.filePrefix + getVideoFilenameFromURL(downloads.videoUrl),
                                ".mp4"
                            )
                            try {
                                // Each carousel item triggers one notify. A failing notify is only
                                // logged, so later items are still saved.
                                Downloads.notifyDownloadComplete()
                            } catch (en: Exception) {
                                en.printStackTrace()
                            }
                            downloads.videoUrl = ""
                        } else {
                            downloads.imageUrl= carouselMedia[j].imageVersions2.candidates[0].geturl()
                            MediaSaver.saveMedia(
                                VK_InstaDashboardActivity.instance!!,
                                downloads.imageUrl,
                                downloads.filePrefix + getImageFilenameFromURL(downloads.imageUrl),
                                ".png"
                            )
                            downloads.imageUrl =""
                            try {
                                Downloads.notifyDownloadComplete()
                            } catch (en: Exception) {
                                en.printStackTrace()
                            }
                        }
                    }
                    // The carousel path returns after the loop, so e stays null and nothing is
                    // printed.
                    return
                } else {
                    downloads.filePrefix = jsonResponse.items[0].user
                        .username + "_"
                    val item = jsonResponse.items[0]
                    // For a single item, mediaType 2 saves a video and returns, and any other
                    // value saves the first image candidate.
                    if (item.mediaType == 2) {
                        downloads.videoUrl= item.videoVersions[0].geturl()
                        MediaSaver.saveMedia(
                            VK_InstaDashboardActivity.instance!!,
                            downloads.videoUrl,
                            downloads.filePrefix + getVideoFilenameFromURL(downloads.videoUrl),
                            ".mp4"
                        )
                        try {
                            Downloads.notifyDownloadComplete()
                        } catch (en: Exception) {
                            en.printStackTrace()
                        }
                        downloads.videoUrl = ""
                        return
                    }
                    // FIRST_CANDIDATE is 0, the same index that InstaDownloadThread uses as a
                    // literal.
                    downloads.imageUrl= item.imageVersions2.candidates[FIRST_CANDIDATE].geturl()
                    MediaSaver.saveMedia(
                        VK_InstaDashboardActivity.instance!!,
                        downloads.imageUrl,
                        downloads.filePrefix + getImageFilenameFromURL(downloads.imageUrl),
                        ".png"
                    )
                    try {
                        Downloads.notifyDownloadComplete()
                    } catch (en: Exception) {
                        en.printStackTrace()
                    }
                    downloads.imageUrl =""
                    return
                }
            } catch (e4: Exception) {
                // A parse or save failure, including a missing videoVersions or candidates entry,
                // posts RetryUiRunnable(1, downloads). Items saved before the failure stay saved.
                try {
                    System.err.println("workkkkkkkkk 5nn errrr " + e4.message)
                    e4.printStackTrace()
                    try {
                        VK_InstaDashboardActivity.instance!!.runOnUiThread(RetryUiRunnable(1, downloads))
                        return
                    } catch (e32: Exception) {
                        e32.printStackTrace()
                        return
                    }
                } catch (e5: Exception) {
                    e = e5
                }
            }
        } else {
            // close() releases the connection, because the body is never read on this path.
            retryResponse.close()
            try {
                System.err.println("workkkkkkkkk 6bbb errrr ")
                VK_InstaDashboardActivity.instance!!.runOnUiThread(ErrorUiRunnable(2, downloads))
                return
            } catch (e52: Exception) {
                e = e52
            }
        }
        // This line is reached only when posting a UI runnable itself threw.
        e?.printStackTrace()
    }

    companion object {
        /**
         * Index of the image candidate taken for a single post.
         */
        const val FIRST_CANDIDATE: Int = 0
    }
}
