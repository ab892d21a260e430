/*
 * Starts Instagram media saves by handing a target path and an address to DownloadFile on the main
 * thread, naming the file from the address when no name is given. isCancelled is a shared mutable
 * flag that this object only exposes.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs

import android.app.Activity
import com.galtenia.allvideodownloader.Utils.ShareHelper
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.DownloadFile

/**
 * Saves a media address into the Insta folder as fileName + ext, through DownloadFile (started on
 * the main thread, with its progress dialog). isCancelled stops the fallback chain of Downloads.
 */
object MediaSaver {

    @JvmField
    var isCancelled: Boolean = false

    @JvmStatic
    fun saveMedia(activity: Activity, url: String?, fileName: String, ext: String) {
        // The path is instaDirPath + fileName + ext with nothing inserted, so ext must include its
        // dot: "abc" and ".mp4" give abc.mp4 in that folder.
        activity.runOnUiThread { DownloadFile(activity).execute(ShareHelper.instaDirPath + fileName + ext, url) }
    }

    @JvmStatic
    fun download(activity: Activity, url: String, ext: String) {
        saveMedia(activity, url, InstaDownloadUtils.getVideoFilenameFromURL(url), ext)
    }
}
