/*
 * Background thread that fetches one post's JSON with the given cookies and a chosen user agent,
 * parses it with Gson into ModelInstaWithLogin and saves each image or video through MediaSaver. A
 * non-200 reply hands the URL to MediaResponseDownloader. A body or parse failure instead falls
 * through to a retry through downloads.downloadInstagramImageOrVideodata, using the session stored
 * by SharedPrefsForInstagram. The shared Downloads object carries filePrefix, videoUrl and
 * imageUrl between steps. Downloads.notifyDownloadComplete is called after each saved file and
 * before the error toasts. All saves run on this thread, with VK_InstaDashboardActivity.instance
 * as the context.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs

import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtenia.allvideodownloader.R
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.InstaDownloadUtils.getImageFilenameFromURL
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.InstaDownloadUtils.getVideoFilenameFromURL
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.instawithlogin.ModelInstaWithLogin
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.instawithlogin.ModelInstagramPref
import com.galtenia.allvideodownloader.VKInstagram.VK_InstaDashboardActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * url and cookies must be non-null when the thread runs, because run() asserts both with !!.
 */
class InstaDownloadThread internal constructor(
    private val url: String?,
    private val cookies: String?,
    private val userAgentIndex: Int,
    private val downloads: Downloads
) : Thread() {
    override fun run() {
        // Looper.prepare() attaches a Looper to this worker thread so that Toast objects can be
        // created here without failing.
        Looper.prepare()
        // A new OkHttpClient is built for each thread, and newBuilder().build() gives a client
        // with the same default settings.
        val httpClient = OkHttpClient()
        val httpClientBuilder = httpClient.newBuilder()
        val client = httpClientBuilder.build()
        val requestBuilder = Request.Builder()
        requestBuilder.url(url!!)
        requestBuilder.method("GET", null)
        // cookies!! throws NullPointerException before any request is sent if no cookie string was
        // passed.
        requestBuilder.addHeader("Cookie", cookies!!)
        // userAgentIndex must be a valid index into InstaDownloadUtils.userAgents, or this throws before
        // the request is sent.
        requestBuilder.addHeader("User-Agent", InstaDownloadUtils.userAgents[userAgentIndex])
        val request = requestBuilder.build()
        var response: Response
        try {
            // A network failure ends the thread with the completion notice and the error toast.
            response = client.newCall(request).execute()
        } catch (e: Exception) {
            Downloads.notifyDownloadComplete()
            InstaDownloadUtils.showToast(VK_InstaDashboardActivity.instance!!, VK_InstaDashboardActivity.instance.getResources().getString(R.string.error_occ))
            return
        }
        // e holds the failure from reading or parsing. parsedPost is set only after Gson parsed
        // the body and items[0].code could be read, so an empty items list counts as a parse
        // failure.
        var e: Exception? = null
        var parsedPost: ModelInstaWithLogin? = null
        val responseBody: String
        try {
            // Only status 200 is parsed. Any other code, for example 404, skips parsing and goes
            // straight to MediaResponseDownloader.
            if (response.code == 200) {
                val body = response.body
                // string() reads the whole body and closes it. The body can be consumed only once,
                // so responseBody keeps the text for Gson.
                responseBody = body!!.string()
                println("working runed \t Value: " + responseBody)
                try {
                    val gson = Gson()
                    val type = object : TypeToken<ModelInstaWithLogin?>() {}.type
                    val jsonResponse: ModelInstaWithLogin = gson.fromJson<ModelInstaWithLogin>(responseBody, type)
                    println("workkkkk777 " + jsonResponse.items[0].code)
                    parsedPost = jsonResponse
                } catch (e2: Exception) {
                    e = e2
                }
            } else {
                // Not authorised with these cookies: retry with the temporary cookies
                response.close()
                // The new thread is started and this one returns at once. This path sends no
                // notifyDownloadComplete or toast from here; MediaResponseDownloader posts its own
                // UI runnables.
                MediaResponseDownloader(url, response, downloads).start()
                return
            }
        } catch (e2: Exception) {
            // A failed read of the body takes the same stored-session retry as a parse failure.
            e = e2
        }
        try {
            // e is null here only if neither reading nor parsing threw.
            if (e == null && parsedPost != null) {
                val mediaType = parsedPost.items[0]
                    .mediaType
                // mediaType 8 takes the carousel path: every entry of carouselMedia is saved in
                // order, each as a video or an image according to its own mediaType.
                if (mediaType == 8) {
                    println("workkkkk777 mediacount " + parsedPost.items[0].carouselMediaCount)
                    // The prefix is the username plus an underscore. For example, user1 gives
                    // user1_, so a video is saved as user1_ followed by getVideoFilenameFromURL's
                    // result.
                    downloads.filePrefix = parsedPost
                        .items[0].user
                        .username + "_"
                    val carouselMedia =
                        parsedPost.items[0].carouselMedia
                    for (j in carouselMedia.indices) {
                        if (carouselMedia[j].mediaType == 2) {
                            // Only the first videoVersions entry is used. An empty list throws, is
                            // caught by the outer catch and sends the thread to the stored-session
                            // retry.
                            downloads.videoUrl = carouselMedia[j].videoVersions[0].geturl()
                            MediaSaver.saveMedia(
                                VK_InstaDashboardActivity.instance!!,
                                downloads.videoUrl,
                                downloads.filePrefix + getVideoFilenameFromURL(downloads.videoUrl),
                                ".mp4"
                            )
                            // Each carousel item triggers one notify, so a carousel of 3 gives 3
                            // calls. A failing notify is only logged, so the loop goes on.
                            try {
                                Downloads.notifyDownloadComplete()
                            } catch (en: Exception) {
                                en.printStackTrace()
                            }
                            // videoUrl is cleared after each save so the next item starts from an
                            // empty field.
                            downloads.videoUrl = ""
                        } else {
                            // Images take candidates[0] and are always saved with a .png
                            // extension.
                            downloads.imageUrl= carouselMedia[j].imageVersions2.candidates[0].geturl()
                            MediaSaver.saveMedia(
                                VK_InstaDashboardActivity.instance!!,
                                downloads.imageUrl,
                                downloads.filePrefix + getImageFilenameFromURL(downloads.imageUrl),
                                ".png"
                            )
                            downloads.imageUrl= ""
                            try {
                                Downloads.notifyDownloadComplete()
                            } catch (en: Exception) {
                                en.printStackTrace()
                            }
                        }
                    }
                } else {
                    // Any mediaType other than 8 is a single item. A value of 2 saves a video and
                    // returns; any other value saves an image.
                    val item = parsedPost.items[0]
                    downloads.filePrefix = parsedPost
                        .items[0].user
                        .username + "_"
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
                        // Returning here skips the image save below.
                        return
                    }
                    downloads.imageUrl=  item.imageVersions2.candidates[0].geturl()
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
                    downloads.imageUrl = ""
                }
                // A successful save ends the thread, so only failure paths reach the
                // stored-session retry below.
                return
            }
        } catch (e3: Exception) {
            // A failure while saving also falls through to the retry, possibly after some carousel
            // items were already saved and notified.
            e = e3
        }
        try {
            System.err.println("workkkkkkkkk 5nny errrr " + e?.message)
        } catch (e6: Exception) {
            return
        }
        try {
            System.err.println("workkkkkkkkk 4")
            // The stored login from SharedPrefsForInstagram decides whether a retry with a session
            // is possible.
            val myInstagramPreference: ModelInstagramPref? =
                SharedPrefsForInstagram(VK_InstaDashboardActivity.instance!!).preference
            // No preference, a null or empty userid, or the value oopsDintWork all count as no
            // stored login. In that case the thread notifies completion, shows the error toast and
            // stops.
            if (myInstagramPreference == null || myInstagramPreference.PREFERENCE_USERID == null || myInstagramPreference.PREFERENCE_USERID == "oopsDintWork" || myInstagramPreference.PREFERENCE_USERID == "") {
                Downloads.notifyDownloadComplete()
                System.err.println("workkkkkkkkk 5.1")
                e?.printStackTrace()
                InstaDownloadUtils.showToast(
                    VK_InstaDashboardActivity.instance!!,
                    VK_InstaDashboardActivity.instance.getResources().getString(R.string.error_occ)
                )
                return
            }
            // Retry with the logged-in session stored in the preferences
            System.err.println("workkkkkkkkk 5.5")
            // The Cookie string takes the form ds_user_id=<id>; sessionid=<session>, built from
            // the stored values, and is passed with the same url to Downloads.
            downloads.downloadInstagramImageOrVideodata(
                url,
                "ds_user_id=" + myInstagramPreference.PREFERENCE_USERID + "; sessionid=" + myInstagramPreference.PREFERENCE_SESSIONID
            )
        } catch (e4: Exception) {
            // If the retry setup throws, the thread notifies and shows the error toast. If even
            // that fails, InstaTaskRunnable(0, downloads) is posted to the UI thread, and any
            // further failure is ignored.
            try {
                Downloads.notifyDownloadComplete()
                System.err.println("workkkkkkkkk 5.1")
                e4.printStackTrace()
                InstaDownloadUtils.showToast(VK_InstaDashboardActivity.instance!!, VK_InstaDashboardActivity.instance.getResources().getString(R.string.error_occ))
            } catch (e11: Exception) {
                try {
                    e11.printStackTrace()
                    VK_InstaDashboardActivity.instance!!.runOnUiThread(
                        InstaTaskRunnable(
                            0,
                            downloads
                        )
                    )
                } catch (e5: Exception) {
                }
            }
        }
    }


}
