/*
 * Turns a shared post link into saved media files. startInstaDownload strips the query, rewrites
 * /reel/ and /tv/ paths to /p/, may stop to ask for a login, and then starts one of two fallback
 * chains depending on whether a user id is stored. Each source shown here parses its response into
 * either the graph model (ModelInstagramResponse) or the item model (ModelInstaWithLogin), picks
 * one URL per media item and passes it to MediaSaver.saveMedia with a name built from the owner's
 * username. Failures move on to the next source, mostly after checking MediaSaver.isCancelled, and
 * several fallbacks read queryUrl, so startInstaDownload has to set it first.
 * downloadViaSnapInstaWeb is a separate route that loads a page in the shared WebView and hands
 * page events to JsInjectingWebViewClient.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.widget.Toast

import androidx.annotation.Keep

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.galtenia.allvideodownloader.R
import com.galtenia.allvideodownloader.Utils.ShareHelper
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.api.RetrofitApiInterface
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.api.RetrofitClient
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.instawithlogin.CarouselMedia
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.instawithlogin.Item
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.instawithlogin.ModelInstaWithLogin
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.instawithlogin.ModelInstagramPref
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.reelsmodels.ModelEdNode
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.reelsmodels.ModelGetEdgetoNode
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.reelsmodels.ModelInstagramResponse
import com.galtenia.allvideodownloader.VKInstagram.VK_InstaDashboardActivity

import http.RetryInterceptor

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback

import java.lang.reflect.Type
import java.net.URI
import java.util.Random
import kotlin.jvm.internal.Ref

class Downloads {

    /**
     * Holds the post URL with the query appended. The fallbacks in fetchIlogMedia and in the
     * Retrofit callbacks read it instead of their own url argument. One instance shares it across
     * downloads, so a second startInstaDownload call replaces the value that any still-pending
     * fallback of the first call will use.
     */
    lateinit var queryUrl : String


    /**
     * imageUrl and videoUrl hold the URL of the item being saved. Each branch sets one, builds the
     * file name and calls saveMedia from it, then resets it to "". They are written from worker
     * threads and network callbacks, and no branch in this class reads them after the reset.
     */
    var imageUrl: String? = null
    var videoUrl: String? = null
    /**
     * Set from the owner's username by each source before it saves the post's items.
     */
    var filePrefix: String = ""


    /**
     * Fallback lookup of the media through the ilog endpoint.
     *
     * @param url
     */
    fun fetchIlogMedia(url: String) {
        // The post URL is sent as the url query parameter, which the library encodes. The reply is
        // parsed into ModelInstaWithLogin below, the same shape the logged-in Retrofit path uses.
        AndroidNetworking.get("https://media.example/ini/ilog.php")
            .addQueryParameter("url", url)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject) {
                    // The JSONObject is turned back into text so Gson can map it onto
                    // ModelInstaWithLogin. A body that does not fit the model fails in the lines
                    // below and goes to the catch.
                    val responseText = response.toString()

                    try {
                        val type: Type = object : TypeToken<ModelInstaWithLogin?>() {}.type

                        val modelInstaWithLogin: ModelInstaWithLogin = Gson().fromJson(responseText, type)

                        // An empty items list throws here, which sends the URL to
                        // downloadInstagramImageOrVideodata unless the download was cancelled.
                        val username = modelInstaWithLogin.items[0].user.username

                        // mediaType 8 takes the carousel branch and walks every entry of
                        // carouselMedia; any other value is handled as a single item. In both
                        // cases, 2 selects the video path and every other value the image path.
                        if (modelInstaWithLogin.items[0].mediaType == 8) {
                            val carouselMedia: List<CarouselMedia> = modelInstaWithLogin.items[0].carouselMedia

                            for (g in carouselMedia.indices) {
                                if (carouselMedia[g].mediaType == 2) {
                                    // The first entry of videoVersions is saved, and for images
                                    // the first entry of candidates. An empty list throws
                                    // IndexOutOfBounds, which ends the loop early and sends the
                                    // URL to the catch fallback even when earlier entries were
                                    // already saved.
                                    val mediaUrl = carouselMedia[g].videoVersions[0].geturl()
                                    videoUrl = mediaUrl

                                    // The username is joined straight to the file name here,
                                    // without the "_" the other sources add, and filePrefix is
                                    // left unchanged. With username "abc", the name begins "abc"
                                    // rather than "abc_".
                                    val fileName = username + InstaDownloadUtils.getVideoFilenameFromURL(mediaUrl)
                                    MediaSaver.saveMedia(VK_InstaDashboardActivity.instance, mediaUrl, fileName, ".mp4")

                                    videoUrl = ""
                                } else {
                                    val mediaUrl = carouselMedia[g].imageVersions2.candidates[0].geturl()
                                    imageUrl = mediaUrl

                                    val fileName = username + InstaDownloadUtils.getImageFilenameFromURL(mediaUrl)
                                    MediaSaver.saveMedia(VK_InstaDashboardActivity.instance, mediaUrl, fileName, ".png")

                                    imageUrl = ""

                                    // In the carousel, a dismissal is posted after each image
                                    // entry but not after video entries, and one more is posted
                                    // once the branches finish.
                                    notifyDownloadComplete()
                                }
                            }
                        } else {
                            val item: Item = modelInstaWithLogin.items[0]

                            if (item.mediaType == 2) {
                                val mediaUrl = item.videoVersions[0].geturl()
                                videoUrl = mediaUrl

                                val fileName = username + InstaDownloadUtils.getVideoFilenameFromURL(mediaUrl)
                                MediaSaver.saveMedia(VK_InstaDashboardActivity.instance, mediaUrl, fileName, ".mp4")

                                videoUrl = ""
                            } else {
                                val mediaUrl = item.imageVersions2.candidates[0].geturl()
                                imageUrl = mediaUrl

                                val fileName = username + InstaDownloadUtils.getImageFilenameFromURL(mediaUrl)
                                MediaSaver.saveMedia(VK_InstaDashboardActivity.instance, mediaUrl, fileName, ".png")

                                // In the single-image case the dismissal is posted here and again
                                // after the branches, so the dialog receives two dismissal
                                // runnables.
                                notifyDownloadComplete()
                                imageUrl = ""
                            }
                        }

                        notifyDownloadComplete()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        println("myresponseis111 try exp " + e.message)

                        // Cancellation stops the chain here; otherwise
                        // downloadInstagramImageOrVideodata is tried with the temporary cookies.
                        if (!MediaSaver.isCancelled) {
                            downloadInstagramImageOrVideodata(queryUrl, InstaDownloadUtils.myInstagramTempCookies)
                        }
                    }
                }

                override fun onError(error: ANError) {
                    println("myresponseis111 exp " + error.message)

                    // A request error takes the same route as a parse failure:
                    // downloadInstagramImageOrVideodata, unless cancelled.
                    if (!MediaSaver.isCancelled) {
                        downloadInstagramImageOrVideodata(queryUrl, InstaDownloadUtils.myInstagramTempCookies)
                    }
                }
            })
    }


    /**
     * This method blocks on the network through execute(), so it must run off the main thread, as
     * it does when called from the worker thread of downloadInstagramImageOrVideoResponseOkhttp.
     * url must end with "/" because "embed/captioned/" is appended directly: ".../p/ABC/" becomes
     * ".../p/ABC/embed/captioned/".
     */
    @Keep
    fun downloadInstagramImageOrVideoResOkhttpM2(url: String) {
        // The outer catch takes Throwable, so an IOException from execute() and a null body on the
        // !! both end in fetchIlogMedia with the same url.
        try {

            //setup cookie jar
            val cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(VK_InstaDashboardActivity.instance))


            //retry interceptor
            val retryInterceptor = RetryInterceptor(0)
            retryInterceptor.retryCount = 4

            // A new client is built on every call, but the PersistentCookieJar keeps cookies in
            // SharedPreferences through SharedPrefsCookiePersistor. Cookies from earlier
            // responses, including those seen by downloadInstagramImageOrVideoResponseOkhttp
            // (which sets up its jar the same way), are therefore sent again.
            val okHttpClient = OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .addInterceptor(retryInterceptor)
                .build()

            val request: Request =
                Request.Builder()
                    .url(url + "embed/captioned/").method("GET", null)
                    .build()
            // Typically the httpClient should be stored somewhere globally as connections in this pool will be reused
            val response = okHttpClient.newCall(request).execute()
            // A body can be read only once, so it is kept as a string for both the marker check
            // and the substring extraction below.
            val responseBody = response.body!!.string()

            val resCode = response.code
            // Only a body containing "shortcode_media" keeps its real status, and any other body
            // counts as 400. A 200 login page therefore goes to fetchIlogMedia. A 404 body that
            // contains the marker also goes there, because only 200 enters the parse branch.
            val actualRespCode = if (responseBody.contains("shortcode_media")) {
                resCode
            } else {
                400
            }

            when (actualRespCode) {
                200 -> {
                    try {
                        // The JSON is cut out of the page script. The start is 38 characters past
                        // where the first "window.__additionalDataLoaded(" begins. The end is 3
                        // characters past the start of the first "}}});", so the three braces are
                        // kept and ");" is dropped. If a marker is missing, indexOf gives -1:
                        // either substring throws or Gson rejects the cut text, and both reach the
                        // catch that calls fetchIlogMedia.
                        val snippet = responseBody.substring(
                            responseBody.indexOf("window.__additionalDataLoaded(") + 38,
                            responseBody.indexOf("}}});") + 3
                        )
                        // The extracted object is placed under a "graphql" key and then parsed
                        // with ModelInstagramResponse, the same type the query endpoint's body is
                        // parsed into.
                        val graphqlJson = "{\"graphql\":" + snippet.trim() + ",\"showQRModal\":false\"}"

                        // The added prefix is 11 characters and the suffix 22, so graphqlJson has
                        // at least 33 characters and taking the last 30 never goes out of range.
                        println("HttpResponse ddffd23 " + graphqlJson.substring(graphqlJson.length - 30))
                        val type = object : TypeToken<ModelInstagramResponse?>() {}.type
                        val modelInstagramResponse: ModelInstagramResponse? =
                            GsonBuilder().create().fromJson(graphqlJson, type)

                        // A null result shows the generic error toast and ends the download here,
                        // with no other source tried.
                        if (modelInstagramResponse != null) {   //GraphSidecar
                            // filePrefix is set once from the post owner before the branches, so
                            // every item saved from this post shares it. A post owned by "abc"
                            // gives names starting with "abc_".
                            filePrefix = modelInstagramResponse.modelGraphshortcode.shortcode_media.owner.username + "_"
                            if (modelInstagramResponse.modelGraphshortcode
                                    .shortcode_media.edge_sidecar_to_children != null
                            ) {
                                val modelGetEdgeNode: ModelGetEdgetoNode =
                                    modelInstagramResponse.modelGraphshortcode
                                        .shortcode_media.edge_sidecar_to_children
                                val modelEdNodeList: List<ModelEdNode> = modelGetEdgeNode.modelEdNodes

                                // Children are saved in list order, choosing video or image per
                                // child from isIs_video. A post with three children leads to three
                                // saveMedia calls and three dismissal posts.
                                for (j in modelEdNodeList.indices) {
                                    if (modelEdNodeList[j].modelNode.isIs_video) {
                                        videoUrl = modelEdNodeList[j].modelNode.video_url

                                        val fileName = filePrefix + InstaDownloadUtils.getVideoFilenameFromURL(videoUrl)
                                        MediaSaver.saveMedia(
                                            VK_InstaDashboardActivity.instance!!,
                                            videoUrl,
                                            fileName,
                                            ".mp4"
                                        )
                                        notifyDownloadComplete()
                                        videoUrl = ""
                                    } else {
                                        // The last display resource is taken: with three entries,
                                        // the index is 3 - 1 = 2. An empty list gives index -1,
                                        // which throws and falls back to fetchIlogMedia after any
                                        // earlier children were already saved.
                                        imageUrl = modelEdNodeList[j].modelNode.display_resources[modelEdNodeList[j].modelNode.display_resources.size - 1].src

                                        val fileName = filePrefix + InstaDownloadUtils.getImageFilenameFromURL(imageUrl)
                                        MediaSaver.saveMedia(
                                            VK_InstaDashboardActivity.instance!!,
                                            imageUrl,
                                            fileName,
                                            ".png"
                                        )

                                        imageUrl = ""

                                        notifyDownloadComplete()
                                    }
                                }
                            } else if (modelInstagramResponse.modelGraphshortcode
                                    .shortcode_media.isIs_video
                            ) {
                                videoUrl = modelInstagramResponse.modelGraphshortcode
                                    .shortcode_media.video_url

                                val fileName = filePrefix + InstaDownloadUtils.getVideoFilenameFromURL(videoUrl)
                                MediaSaver.saveMedia(
                                    VK_InstaDashboardActivity.instance!!,
                                    videoUrl,
                                    fileName,
                                    ".mp4"
                                )

                                notifyDownloadComplete()
                                videoUrl = ""
                            } else {
                                imageUrl = modelInstagramResponse.modelGraphshortcode
                                    .shortcode_media.display_resources[modelInstagramResponse.modelGraphshortcode
                                    .shortcode_media.display_resources.size - 1].src

                                val fileName = filePrefix + InstaDownloadUtils.getImageFilenameFromURL(imageUrl)
                                MediaSaver.saveMedia(
                                    VK_InstaDashboardActivity.instance!!,
                                    imageUrl,
                                    fileName,
                                    ".png"
                                )

                                notifyDownloadComplete()
                                imageUrl = ""
                            }
                        } else {
                            Toast.makeText(
                                VK_InstaDashboardActivity.instance!!, VK_InstaDashboardActivity.instance.resources.getString(
                                    R.string.somthing
                                ), Toast.LENGTH_SHORT
                            ).show()

                            notifyDownloadComplete()
                        }
                    } catch (ex: Exception) {
                        // Any exception while cutting, parsing or saving, such as a null field in
                        // the shortcode_media chain, sends the query-free post URL to
                        // fetchIlogMedia.
                        fetchIlogMedia(url)
                    }
                }
                else -> {
                    // Any status other than 200, or a body without the marker, skips parsing and
                    // goes to fetchIlogMedia.
                    fetchIlogMedia(url)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            println("The request has failed " + e.message)
            fetchIlogMedia(url)
        }
    }

    /**
     * Start Insta Download
     *
     * @param url
     */
    @Keep
    fun startInstaDownload(url: String) {
        // cleanedUrl stays null only when URI parsing throws, and that path returns, so the !!
        // below cannot fail.
        var cleanedUrl: String? = null

        try {
            // URI(url) throws for text that is not a valid URI, such as one containing a space.
            // That case dismisses the dialog and shows the invalid-URL toast.
            val uri = URI(url)
            val scheme = uri.scheme
            val host = uri.authority
            val path = uri.path
            val fragment = uri.fragment

            val queryFreeUri = URI(scheme, host, path, null, fragment)
            cleanedUrl = queryFreeUri.toString()

        } catch (ie: Exception) {
            notifyDownloadComplete()
            InstaDownloadUtils.showToast(
                VK_InstaDashboardActivity.instance!!, VK_InstaDashboardActivity.instance!!.resources.getString(
                    R.string.invalid_url
                )
            )
            return
        }

        System.err.println("workkkkkkkkk 1122112 " + url)
        System.err.println("workkkkkkkkk 1122112 " + cleanedUrl)

        var postUrl: String = cleanedUrl!!

        if (postUrl.contains("/reel/")) {
            postUrl = postUrl.replace("/reel/", "/p/")
        }

        if (postUrl.contains("/tv/")) {
            postUrl = postUrl.replace("/tv/", "/p/")
        }

        // queryUrl and the logged-in paths use this form with the query attached. The path without
        // login passes postUrl to downloadInstagramImageOrVideoResponseOkhttp, which appends it.
        val postQueryUrl = postUrl + "?__a=1&__d=dis"
        System.err.println("workkkkkkkkk 87878788 " + postQueryUrl)

        System.err.println("workkkkkkkkk 777777 " + postQueryUrl)

        try {
            if (postQueryUrl.split("/")[4].length > 15) {
                val sharedPrefsForInstagram = SharedPrefsForInstagram(VK_InstaDashboardActivity.instance)

                // An empty stored session id clears the saved preferences before they are read
                // again below.
                if (sharedPrefsForInstagram.preference.PREFERENCE_SESSIONID == "") {
                    sharedPrefsForInstagram.clearSharePrefs()
                }

                // The preference is read again rather than reused, so this read comes after any
                // clear above.
                val modelInstagramPref: ModelInstagramPref? = sharedPrefsForInstagram.preference

                // The flag is compared as the string "false". A null preference or any other value
                // lets the download continue.
                if (modelInstagramPref != null && modelInstagramPref.PREFERENCE_ISINSTAGRAMLOGEDIN == "false") {
                    // The progress dialog is dismissed before the login prompt appears. The return
                    // below means nothing is downloaded unless a dialog listener starts it.
                    notifyDownloadComplete()
                    val alertDialog: AlertDialog = AlertDialog.Builder(VK_InstaDashboardActivity.instance).create()

                    alertDialog.setTitle(VK_InstaDashboardActivity.instance!!.resources.getString(R.string.logininsta))

                    alertDialog.setMessage(VK_InstaDashboardActivity.instance!!.resources.getString(R.string.urlisprivate))

                    alertDialog.setButton(
                        AlertDialog.BUTTON_POSITIVE, VK_InstaDashboardActivity.instance!!.resources.getString(
                            R.string.logininsta
                        ), InstaLoginRetryListener())

                    alertDialog.setButton(
                        AlertDialog.BUTTON_NEGATIVE, VK_InstaDashboardActivity.instance!!.resources.getString(
                            R.string.cancel
                        ), InstaLoginCancelListener())


                    alertDialog.show()

                    return
                }
            }
        } catch (e: Exception) {
            // An exception in the private-post check is only printed, and the download proceeds as
            // if the check had passed.
            e.printStackTrace()
        }



        // queryUrl must be set before any request that can reach downloadInstagramImageOrVideodata,
        // whose fallbacks read it. As a lateinit property, it throws if it is read first.
        queryUrl = postQueryUrl;

        // For a finishing activity, no request is made and no dismissal is posted.
        if (!VK_InstaDashboardActivity.instance!!.isFinishing) {
            try {
                val sharedPrefsForInstagram = SharedPrefsForInstagram(VK_InstaDashboardActivity.instance!!)

                val modelInstagramPref: ModelInstagramPref? = sharedPrefsForInstagram.preference

                // A user id counts as a stored login only when it is non-null, not empty and not
                // "oopsDintWork". The catch of downloadInstagramImageOrVideodata_withlogin applies
                // the same test.
                if (modelInstagramPref != null
                    && modelInstagramPref.PREFERENCE_USERID != null
                    && modelInstagramPref.PREFERENCE_USERID != "oopsDintWork" && modelInstagramPref.PREFERENCE_USERID != ""
                ) {
                    try {
                        if (!MediaSaver.isCancelled) {
                            // The cookie header is built from the stored id and session: id "123"
                            // and session "abc" give "ds_user_id=123; sessionid=abc". The call
                            // only enqueues the request, so these catches run only for errors
                            // raised before enqueueing, such as an empty userAgents list. Failed
                            // responses follow the callback fallbacks instead.
                            downloadInstagramImageOrVideodata_withlogin(
                                postQueryUrl,
                                "ds_user_id=" + modelInstagramPref.PREFERENCE_USERID + "; sessionid=" + modelInstagramPref.PREFERENCE_SESSIONID)
                        }
                    } catch (e: Exception) {
                        // With a stored login, the order is downloadInstagramImageOrVideodata_withlogin
                        // with the session cookie, then downloadInstagramImageOrVideodata_old_withlogin
                        // with the same cookie, then downloadInstagramImageOrVideodata with the
                        // temporary cookies.
                        try {
                            if (!MediaSaver.isCancelled) {
                                downloadInstagramImageOrVideodata_old_withlogin(
                                    postQueryUrl,
                                    "ds_user_id=" + modelInstagramPref.PREFERENCE_USERID + "; sessionid=" + modelInstagramPref.PREFERENCE_SESSIONID)
                            }
                        } catch (ex: Exception) {
                            try {
                                System.err.println("workkkkkkkkk 4.5")
                                if (!MediaSaver.isCancelled) {
                                    downloadInstagramImageOrVideodata(
                                        postQueryUrl,
                                        InstaDownloadUtils.myInstagramTempCookies
                                    )
                                }
                            } catch (ex: Exception) {
                            }
                        }
                    }
                } else {
                    // Without a stored login, the order is
                    // downloadInstagramImageOrVideoResponseOkhttp (query endpoint), then
                    // downloadInstagramImageOrVideoResOkhttpM2 (embed page), then fetchIlogMedia,
                    // then downloadInstagramImageOrVideodata with the temporary cookies, then
                    // downloadInstagramImageOrVideodata_withlogin with no cookie.
                    try {
                        if (!MediaSaver.isCancelled) {
                            // This call only starts a worker thread and returns, so errors inside
                            // the request never reach the catch below; they follow the thread's
                            // own fallbacks. postUrl is passed without the query because that
                            // method appends it.
                            downloadInstagramImageOrVideoResponseOkhttp(postUrl)
                        }
                    } catch (e: Exception) {
                        if (!MediaSaver.isCancelled) {
                            try {
                                // Reached only if starting the thread throws, and the cookie
                                // passed is empty.
                                downloadInstagramImageOrVideodata_old(postQueryUrl, "")
                            } catch (ex: Exception) {
                                try {
                                    System.err.println("workkkkkkkkk 4.5")
                                    if (!MediaSaver.isCancelled) {
                                        downloadInstagramImageOrVideodata(
                                            postQueryUrl,
                                            InstaDownloadUtils.myInstagramTempCookies
                                        )
                                    }
                                } catch (ex: Exception) {
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Covers errors from reading the preferences, sending the URL with the temporary
                // cookies to downloadInstagramImageOrVideodata.
                try {
                    System.err.println("workkkkkkkkk 4.5")
                    if (!MediaSaver.isCancelled) {
                        downloadInstagramImageOrVideodata(postQueryUrl, InstaDownloadUtils.myInstagramTempCookies)
                    }
                } catch (ex: Exception) {
                }
            }
        }
    }


    /**
     * Runs the query-endpoint request on a new thread, so the blocking execute() and the chained
     * downloadInstagramImageOrVideoResOkhttpM2 stay off the caller's thread. Each call starts its
     * own thread and client. url is expected to be the post URL without a query, because the query
     * is appended below.
     */
    @Keep
    fun downloadInstagramImageOrVideoResponseOkhttp(url: String?){
        object : Thread() {
            override fun run() {

                try {

                    //setup cookie jar
                    val cookieJar = PersistentCookieJar(
                        SetCookieCache(),
                        SharedPrefsCookiePersistor(VK_InstaDashboardActivity.instance)
                    )


                    //retry interceptor
                    val retryInterceptor = RetryInterceptor(0)
                    retryInterceptor.retryCount = 4

                    val okHttpClient = OkHttpClient.Builder()
                        .cookieJar(cookieJar)
                        .addInterceptor(retryInterceptor)
                        .build()

                    val request: Request =
                        Request.Builder()
                            .url(url + "?__a=1&__d=dis").method("GET", null)
                            .build()
                    // Typically the httpClient should be stored somewhere globally as connections in this pool will be reused
                    val response = okHttpClient.newCall(request).execute()
                    val responseBody = response.body!!.string()

                    val resCode = response.code
                    // Uses the same rule as the embed-page method: only a body containing
                    // "shortcode_media" keeps its status, so a 200 page without the marker is
                    // routed to downloadInstagramImageOrVideoResOkhttpM2.
                    val actualRespCode = if (responseBody.contains("shortcode_media")) {
                        resCode
                    } else {
                        400
                    }

                    when (actualRespCode) {
                        200 -> {
                            try {
                                val type = object : TypeToken<ModelInstagramResponse?>() {}.type
                                // Unlike the embed-page method, the body is parsed as returned,
                                // without cutting or wrapping it.
                                val modelInstagramResponse: ModelInstagramResponse? =
                                    GsonBuilder().create().fromJson(responseBody, type)

                                if (modelInstagramResponse != null) {   //GraphSidecar
                                    filePrefix = modelInstagramResponse.modelGraphshortcode.shortcode_media.owner.username + "_"
                                    if (modelInstagramResponse.modelGraphshortcode
                                            .shortcode_media.edge_sidecar_to_children != null
                                    ) {
                                        val modelGetEdgeNode: ModelGetEdgetoNode =
                                            modelInstagramResponse.modelGraphshortcode
                                                .shortcode_media.edge_sidecar_to_children
                                        val modelEdNodeList: List<ModelEdNode> = modelGetEdgeNode.modelEdNodes

                                        for (j in modelEdNodeList.indices) {
                                            if (modelEdNodeList[j].modelNode.isIs_video) {
                                                videoUrl = modelEdNodeList[j].modelNode.video_url

                                                val fileName = filePrefix + InstaDownloadUtils.getVideoFilenameFromURL(videoUrl)
                                                MediaSaver.saveMedia(
                                                    VK_InstaDashboardActivity.instance!!,
                                                    videoUrl,
                                                    fileName,
                                                    ".mp4"
                                                )
                                                notifyDownloadComplete()
                                                videoUrl = ""
                                            } else {
                                                imageUrl = modelEdNodeList[j].modelNode.display_resources[modelEdNodeList[j].modelNode.display_resources.size - 1].src

                                                val fileName = filePrefix + InstaDownloadUtils.getImageFilenameFromURL(imageUrl)
                                                MediaSaver.saveMedia(
                                                    VK_InstaDashboardActivity.instance!!,
                                                    imageUrl,
                                                    fileName,
                                                    ".png"
                                                )

                                                imageUrl = ""

                                                notifyDownloadComplete()
                                            }
                                        }
                                    } else if (modelInstagramResponse.modelGraphshortcode
                                            .shortcode_media.isIs_video
                                    ) {
                                        videoUrl = modelInstagramResponse.modelGraphshortcode
                                            .shortcode_media.video_url

                                        val fileName = filePrefix + InstaDownloadUtils.getVideoFilenameFromURL(videoUrl)
                                        MediaSaver.saveMedia(
                                            VK_InstaDashboardActivity.instance!!,
                                            videoUrl,
                                            fileName,
                                            ".mp4"
                                        )

                                        notifyDownloadComplete()
                                        videoUrl = ""
                                    } else {
                                        imageUrl = modelInstagramResponse.modelGraphshortcode
                                            .shortcode_media.display_resources[modelInstagramResponse.modelGraphshortcode
                                            .shortcode_media.display_resources.size - 1].src

                                        val fileName = filePrefix + InstaDownloadUtils.getImageFilenameFromURL(imageUrl)
                                        MediaSaver.saveMedia(
                                            VK_InstaDashboardActivity.instance!!,
                                            imageUrl,
                                            fileName,
                                            ".png"
                                        )

                                        notifyDownloadComplete()
                                        imageUrl = ""
                                    }
                                } else {
                                    Toast.makeText(
                                        VK_InstaDashboardActivity.instance!!, VK_InstaDashboardActivity.instance.resources.getString(
                                            R.string.somthing
                                        ), Toast.LENGTH_SHORT
                                    ).show()

                                    notifyDownloadComplete()
                                }
                            } catch (ex: Exception) {
                                // The embed-page fallback runs on this same worker thread, which
                                // its blocking execute() relies on.
                                downloadInstagramImageOrVideoResOkhttpM2(url!!)
                            }
                        }

                        else -> {
                            downloadInstagramImageOrVideoResOkhttpM2(url!!)
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    println("The request has failed " + e.message)
                    // Throwable is caught, so IO errors and a null body also go to the embed-page
                    // method.
                    downloadInstagramImageOrVideoResOkhttpM2(url!!)
                }
            }
        }.start()
    }

    /**
     * Download Via Retrofit Main
     *
     * @param url
     * @param cookieHeader
     */
    @Keep fun downloadInstagramImageOrVideodata(url: String, cookieHeader: String) {
        // The index is drawn from 0 until the list size, so each call may send a different user
        // agent. An empty userAgents makes nextInt throw before any request is made.
        val userAgentIndex = Random().nextInt(InstaDownloadUtils.userAgents.size)


        var cookie = cookieHeader

        if (TextUtils.isEmpty(cookie)) {
            cookie = ""
        }
        val apiService: RetrofitApiInterface = RetrofitClient.getClient()
        val call: Call<JsonObject> = apiService.getInstagramData(
            url, cookie,
            InstaDownloadUtils.userAgents[userAgentIndex]
        )

        // enqueue returns at once and the result arrives in onResponse or onFailure, so the caller
        // of this method never sees request failures.
        call.enqueue(object : Callback<JsonObject> {
            /**
             * Invoked for a received HTTP response.
             *
             *
             * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500.
             * Call [retrofit2.Response.isSuccessful] to determine if the response indicates success.
             */
            override fun onResponse(call: Call<JsonObject>, response: retrofit2.Response<JsonObject>) {

                // Retrofit gives a null body for non-2xx responses. Either that or a body that
                // Gson parses to null ends in downloadInstagramImageOrVideodata_withlogin with no cookie.
                val res = response.body()
                println("response1122334455 ress :   " + res)

                try {

                    val type = object : TypeToken<ModelInstagramResponse?>() {}.type
                    // When the body is null, res.toString() gives the text "null", which Gson
                    // turns into a null model, so no exception is thrown in that case.
                    val modelInstagramResponse: ModelInstagramResponse? =
                        GsonBuilder().create().fromJson(
                            res.toString(),
                            type
                        )

                    if (modelInstagramResponse != null) {   //GraphSidecar
                        if (modelInstagramResponse.modelGraphshortcode
                                .shortcode_media.edge_sidecar_to_children != null
                        ) {
                            val modelGetEdgeNode: ModelGetEdgetoNode =
                                modelInstagramResponse.modelGraphshortcode
                                    .shortcode_media.edge_sidecar_to_children
                            // Here filePrefix is set inside each branch rather than once before
                            // them. Each branch uses the owner's username plus "_", as the OkHttp
                            // sources do.
                            filePrefix =
                                modelInstagramResponse.modelGraphshortcode
                                    .shortcode_media.owner.username + "_"
                            val modelEdNodeList: List<ModelEdNode> = modelGetEdgeNode.modelEdNodes

                            for (j in modelEdNodeList.indices) {
                                if (modelEdNodeList[j].modelNode.isIs_video) {
                                    videoUrl = modelEdNodeList[j].modelNode.video_url

                                    val fileName = filePrefix + InstaDownloadUtils.getVideoFilenameFromURL(videoUrl)
                                    MediaSaver.saveMedia(
                                        VK_InstaDashboardActivity.instance!!,
                                        videoUrl,
                                        fileName,
                                        ".mp4"
                                    )

                                    // Each dismissal is wrapped so that an exception from posting
                                    // it neither stops the remaining children nor sends the post
                                    // to the outer catch.
                                    try {
                                        notifyDownloadComplete()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                    videoUrl = ""
                                } else {
                                    // Takes the last display resource, for example index 1 of two.
                                    // An empty list throws, and the outer catch sends queryUrl to
                                    // downloadInstagramImageOrVideodata_withlogin even if earlier
                                    // children were already saved.
                                    imageUrl = modelEdNodeList[j].modelNode.display_resources[modelEdNodeList[j].modelNode.display_resources.size - 1].src

                                    val fileName = filePrefix + InstaDownloadUtils.getImageFilenameFromURL(imageUrl)
                                    MediaSaver.saveMedia(
                                        VK_InstaDashboardActivity.instance!!,
                                        imageUrl,
                                        fileName,
                                        ".png"
                                    )

                                    imageUrl = ""

                                    try {
                                        notifyDownloadComplete()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        } else if (modelInstagramResponse.modelGraphshortcode
                                .shortcode_media.isIs_video
                        ) {
                            filePrefix =
                                modelInstagramResponse.modelGraphshortcode
                                    .shortcode_media.owner.username + "_"
                            videoUrl = modelInstagramResponse.modelGraphshortcode
                                .shortcode_media.video_url

                            val fileName = filePrefix + InstaDownloadUtils.getVideoFilenameFromURL(videoUrl)
                            MediaSaver.saveMedia(
                                VK_InstaDashboardActivity.instance!!,
                                videoUrl,
                                fileName,
                                ".mp4"
                            )

                            try {
                                notifyDownloadComplete()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            videoUrl = ""
                        } else {
                            filePrefix =
                                modelInstagramResponse.modelGraphshortcode
                                    .shortcode_media.owner.username + "_"
                            imageUrl =
                                modelInstagramResponse.modelGraphshortcode
                                    .shortcode_media.display_resources[modelInstagramResponse.modelGraphshortcode
                                    .shortcode_media.display_resources.size - 1].src

                            val fileName = filePrefix + InstaDownloadUtils.getImageFilenameFromURL(imageUrl)
                            MediaSaver.saveMedia(
                                VK_InstaDashboardActivity.instance!!,
                                imageUrl,
                                fileName,
                                ".png"
                            )

                            try {
                                notifyDownloadComplete()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            imageUrl = ""
                        }
                    } else if (!MediaSaver.isCancelled) {
                        // The fallback uses queryUrl rather than the url argument. When the call
                        // came from startInstaDownload, both hold postQueryUrl.
                        downloadInstagramImageOrVideodata_withlogin(queryUrl, "")
                    }
                } catch (e: Exception) {
                    try {
                        System.err.println("workkkkkkkkk 4")
                        if (!MediaSaver.isCancelled) {
                            downloadInstagramImageOrVideodata_withlogin(queryUrl, "")
                        }
                    } catch (ex: Exception) {
                    }
                }
            }

            // A transport failure also falls back to downloadInstagramImageOrVideodata_withlogin
            // with no cookie.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                try {
                    println("response1122334455:   Failed0" + t.message)

                    downloadInstagramImageOrVideodata_withlogin(queryUrl, "")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Starts InstaDownloadThread with the URL, cookie, chosen user-agent index and this instance,
     * then returns without waiting for it.
     */
    @Keep fun downloadInstagramImageOrVideodata_old(url: String, cookie: String) {
        // nextInt throws on an empty userAgents, so this fails before a thread is started.
        val userAgentIndex = Random().nextInt(InstaDownloadUtils.userAgents.size)
        // this@Downloads is the same object as plain this here, because no other receiver is in
        // scope.
        val thread = InstaDownloadThread(url, cookie, userAgentIndex,this@Downloads)
        thread.start()
    }


    /**
     * Builds and starts the same thread with the same arguments as
     * downloadInstagramImageOrVideodata_old; the two differ only in which call sites use them.
     */
    @Keep fun downloadInstagramImageOrVideodata_old_withlogin(url: String, cookie: String) {
        val userAgentIndex = Random().nextInt(InstaDownloadUtils.userAgents.size)
        val thread = InstaDownloadThread(url, cookie, userAgentIndex, this)
        thread.start()
    }


    /**
     * Download Via Retrofit Main
     *
     * @param url
     * @param cookieHeader
     */
    @Keep fun downloadInstagramImageOrVideodata_withlogin(url: String, cookieHeader: String) {
        // The index is drawn from 0 until the list size. An empty userAgents throws here
        // before the request is enqueued.
        val userAgentIndex = Random().nextInt(InstaDownloadUtils.userAgents.size)


        var cookie = cookieHeader

        if (TextUtils.isEmpty(cookie)) {
            cookie = ""
        }

        val apiService: RetrofitApiInterface =
            RetrofitClient.getClient()
        val call: Call<JsonObject> = apiService.getInstagramData(
            url, cookie,
            InstaDownloadUtils.userAgents[userAgentIndex]
        )

        call.enqueue(object : Callback<JsonObject> {
            /**
             * Invoked for a received HTTP response.
             *
             *
             * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500.
             * Call [retrofit2.Response.isSuccessful] to determine if the response indicates success.
             */
            override fun onResponse(call: Call<JsonObject>, response: retrofit2.Response<JsonObject>) {

                try {
                    val type: Type = object : TypeToken<ModelInstaWithLogin?>() {}.type


                    // The JsonObject body is handed to Gson directly, with no round trip through
                    // text. A null or mismatched body leads to an exception before anything is
                    // saved, which goes to the catch.
                    val modelInstaWithLogin: ModelInstaWithLogin =
                        Gson().fromJson(response.body(), type)

                    // items[0] throws on an empty list, so a response without items goes straight
                    // to the catch. This print is the first access to it.
                    println("workkkkk777 " + modelInstaWithLogin.items[0].code)

                    // The type codes match fetchIlogMedia: 8 walks carouselMedia, 2 saves the
                    // first video version, and anything else saves the first image candidate.
                    // Unlike fetchIlogMedia, the name prefix here includes "_".
                    if (modelInstaWithLogin.items[0].mediaType == 8) {
                        filePrefix = modelInstaWithLogin.items[0].user.username + "_"
                        val carouselMedia: List<CarouselMedia> = modelInstaWithLogin.items[0].carouselMedia
                        for (g in carouselMedia.indices) {
                            System.err.println("workkkkkkkkklogin issue " + carouselMedia[g].mediaType)

                            if (carouselMedia[g].mediaType == 2) {
                                System.err.println("workkkkkkkkklogin issue vid " + carouselMedia[g].videoVersions[0].geturl())

                                videoUrl =
                                    carouselMedia[g].videoVersions[0].geturl()

                                val fileName = filePrefix + InstaDownloadUtils.getVideoFilenameFromURL(videoUrl)
                                MediaSaver.saveMedia(
                                    VK_InstaDashboardActivity.instance!!,
                                    videoUrl,
                                    fileName,
                                    ".mp4"
                                )

                                try {
                                    notifyDownloadComplete()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                videoUrl = ""
                            } else {
                                System.err.println("workkkkkkkkklogin issue img " + carouselMedia[g].imageVersions2.candidates[0].geturl())

                                imageUrl = carouselMedia[g].imageVersions2.candidates[0].geturl()

                                val fileName = filePrefix + InstaDownloadUtils.getImageFilenameFromURL(imageUrl)
                                MediaSaver.saveMedia(
                                    VK_InstaDashboardActivity.instance!!,
                                    imageUrl,
                                    fileName,
                                    ".png"
                                )

                                imageUrl = ""

                                try {
                                    notifyDownloadComplete()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } else {
                        val item: Item = modelInstaWithLogin.items[0]
                        filePrefix = modelInstaWithLogin.items[0].user.username + "_"

                        if (item.mediaType == 2) {
                            videoUrl = item.videoVersions[0].geturl()

                            val fileName = filePrefix + InstaDownloadUtils.getVideoFilenameFromURL(videoUrl)
                            MediaSaver.saveMedia(
                                VK_InstaDashboardActivity.instance!!,
                                videoUrl,
                                fileName,
                                ".mp4"
                            )

                            try {
                                notifyDownloadComplete()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            videoUrl = ""
                        } else {
                            imageUrl = item.imageVersions2.candidates[0].geturl()

                            val fileName = filePrefix + InstaDownloadUtils.getImageFilenameFromURL(imageUrl)
                            MediaSaver.saveMedia(
                                VK_InstaDashboardActivity.instance!!,
                                imageUrl,
                                fileName,
                                ".png"
                            )

                            try {
                                notifyDownloadComplete()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            imageUrl = ""
                        }
                    }
                } catch (e: Exception) {
                    // With a stored login, the URL is retried through
                    // downloadInstagramImageOrVideodata_old with the session cookie. Without
                    // one, the download ends with the error toast.
                    System.err.println("workkkkkkkkk 5nn errrr " + e.message)
                    try {

                        System.err.println("workkkkkkkkk 4")
                        val sharedPrefsForInstagram = SharedPrefsForInstagram(VK_InstaDashboardActivity.instance!!)

                        val modelInstagramPref: ModelInstagramPref? = sharedPrefsForInstagram.preference

                        // The stored-login test from startInstaDownload decides whether one more
                        // attempt is made.
                        if (modelInstagramPref != null
                            && modelInstagramPref.PREFERENCE_USERID != null
                            && modelInstagramPref.PREFERENCE_USERID != "oopsDintWork" && modelInstagramPref.PREFERENCE_USERID != ""
                        ) {
                            System.err.println("workkkkkkkkk 5.2")

                            // This call uses the url argument, not queryUrl, with a cookie rebuilt
                            // from the stored id and session in the "ds_user_id=...;
                            // sessionid=..." form.
                            downloadInstagramImageOrVideodata_old(url, "ds_user_id=" + modelInstagramPref.PREFERENCE_USERID + "; sessionid=" + modelInstagramPref.PREFERENCE_SESSIONID)
                        } else {
                            // Without a stored login no other source is tried: the dialog is
                            // dismissed and the error toast is shown.
                            notifyDownloadComplete()
                            InstaDownloadUtils.showToast(VK_InstaDashboardActivity.instance!!, VK_InstaDashboardActivity.instance.resources.getString(
                                R.string.error_occ))
                        }
                    } catch (e: Exception) {
                        // Reached when reading the preferences, starting the thread or showing the
                        // toast throws. It tries the dismissal and the toast again.
                        try {
                            notifyDownloadComplete()
                            InstaDownloadUtils.showToast(VK_InstaDashboardActivity.instance!!, VK_InstaDashboardActivity.instance.resources.getString(
                                R.string.error_occ))
                        } catch (ex: Exception) {
                            // If showToast throws, the same message is posted again through
                            // runOnUiThread.
                            ex.printStackTrace()

                            VK_InstaDashboardActivity.instance!!.runOnUiThread {
                                Toast.makeText(
                                    VK_InstaDashboardActivity.instance, VK_InstaDashboardActivity.instance.resources.getString(
                                        R.string.error_occ
                                    ), Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                }
            }

            // A transport failure ends the download here: the dialog is dismissed and a short
            // error toast is shown, with no other source tried.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                notifyDownloadComplete()
                Toast.makeText(
                    VK_InstaDashboardActivity.instance!!, VK_InstaDashboardActivity.instance.resources.getString(
                        R.string.error_occ
                    ), Toast.LENGTH_SHORT
                ).show()
            }
        })
    }




    /**
     * Resets the shared ShareHelper.webView's cookies and settings, installs
     * JsInjectingWebViewClient with this instance, the URL and fresh link lists, and loads an
     * external page. Handler() needs a Looper on the calling thread; without one it throws, and
     * the catch hides the loader.
     */
    @SuppressLint("JavascriptInterface")
    @Keep fun downloadViaSnapInstaWeb(postQueryUrl: String) {
        try {
            val cookieManager = CookieManager.getInstance()
            // Third-party cookies are accepted for this WebView and cookies are enabled in general
            // before the page loads.
            cookieManager.setAcceptThirdPartyCookies(ShareHelper.webView, true)
            cookieManager.setAcceptCookie(true);
            cookieManager.acceptCookie();

            // Stored form data is cleared, then form saving is turned on for the coming load.
            ShareHelper.webView.clearFormData()

            ShareHelper.webView.settings.saveFormData = true

            // A random user agent is drawn from the same list the API calls use. An empty list
            // throws here and lands in the catch.
            val userAgentIndex = Random().nextInt(InstaDownloadUtils.userAgents.size)

            ShareHelper.webView.settings.userAgentString = InstaDownloadUtils.userAgents[userAgentIndex]
            ShareHelper.webView.settings.allowFileAccess = true
            ShareHelper.webView.settings.javaScriptEnabled = true
            ShareHelper.webView.settings.defaultTextEncodingName = "UTF-8"
            // LOAD_CACHE_ELSE_NETWORK serves cached resources even when they are stale and uses
            // the network only for what is not cached.
            ShareHelper.webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            ShareHelper.webView.settings.databaseEnabled = true
            ShareHelper.webView.settings.builtInZoomControls = false
            ShareHelper.webView.settings.setSupportZoom(true)
            ShareHelper.webView.settings.useWideViewPort = true
            ShareHelper.webView.settings.domStorageEnabled = true
            ShareHelper.webView.settings.loadWithOverviewMode = true
            ShareHelper.webView.settings.loadsImagesAutomatically = true
            ShareHelper.webView.settings.blockNetworkImage = false
            ShareHelper.webView.settings.blockNetworkLoads = false
            ShareHelper.webView.settings.defaultTextEncodingName = "UTF-8"

            // A mutable boolean box, starting false, passed to the client by reference, so a value
            // set through it is seen by every holder of the box.
            val downloadStarted = Ref.BooleanRef()


            Log.e("workkkk sel", "loggedIn ")

            // Handler() binds to the current thread's Looper, so work the client posts through it
            // runs on the thread that called this method.
            val handler = Handler()

            // Fresh lists are made for each call and handed to the client, so links from an
            // earlier call are not carried over.
            val videoLinks = arrayListOf<String>()
            val photoLinks = arrayListOf<String>()

            // CookieManager is app-wide, so this removes every WebView cookie in the app, not just
            // those for this page, before the load starts.
            cookieManager.removeAllCookie()

            ShareHelper.webView.webViewClient = JsInjectingWebViewClient(
                handler,
                this,
                postQueryUrl,
                videoLinks,
                photoLinks,
                downloadStarted
            )

            CookieSyncManager.createInstance(VK_InstaDashboardActivity.instance)

            // postQueryUrl is not loaded here; it reaches the page only through the client
            // installed above.
            ShareHelper.webView.loadUrl("https://snapinsta.app/")
        }catch (e:Exception){
            // A setup failure uses hideLoader, which posts DismissDialogWithToastRunnable rather
            // than the DismissDialogRunnable posted when a download finishes.
            hideLoader()
            System.err.println("workkkkkkkkk 5" + e.localizedMessage)

            e.printStackTrace()
        }
    }



    /**
     * Both helpers only post a runnable through runOnUiThread, so worker threads and network
     * callbacks in this class can call them. With no activity instance they do nothing.
     */
    companion object {

        fun hideLoader(){
            if (VK_InstaDashboardActivity.instance != null) {
                VK_InstaDashboardActivity.instance.runOnUiThread(DismissDialogWithToastRunnable())
            }
        }

        /**
         * Called after saved items and on the final failure paths, so one download can post
         * several DismissDialogRunnable instances in a row.
         */
        fun notifyDownloadComplete() {
            if (VK_InstaDashboardActivity.instance!= null) {
                VK_InstaDashboardActivity.instance.runOnUiThread(
                    DismissDialogRunnable()
                )
            }
        }


    }


}
