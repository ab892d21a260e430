/*
 * Runs one of two tasks, chosen by id. With id 0 it calls Downloads.notifyDownloadComplete and,
 * while the dashboard is open, shows a dialog offering login or cancel. Any other id reloads the
 * saved-files list from a folder: it fills the fragment's shared file list, posts an empty-state
 * or adapter update, and stops the refresh spinner, with each UI change going through
 * runOnUiThread.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.galtenia.allvideodownloader.R
import com.galtenia.allvideodownloader.VKInstagram.VK_InstaDashboardActivity
import com.galtenia.allvideodownloader.VKWhatsapp.Models.Status
import fragments.AdapterUpdater
import fragments.EmptyStateUpdater
import fragments.SavedFilesFragment
import java.io.File
import java.util.Arrays

/**
 * any is read only in the non-zero branch, where it must be a File or the cast throws. With id 0
 * its value is ignored.
 */
class InstaTaskRunnable(private val id: Int, private val any: Any) : Runnable {

    override fun run() {
        when (id) {
            0 -> {
                Downloads.notifyDownloadComplete()
                // Skips the dialog while the dashboard is finishing, because a closing activity's
                // window can't host one.
                if (!VK_InstaDashboardActivity.instance!!.isFinishing) {
                    AlertDialog.Builder(VK_InstaDashboardActivity.instance!!).create().apply {
                        setTitle(VK_InstaDashboardActivity.instance!!.resources.getString(R.string.logininsta))
                        setMessage(VK_InstaDashboardActivity.instance!!.resources.getString(R.string.urlisprivate))
                        setButton(
                            DialogInterface.BUTTON_POSITIVE,
                            VK_InstaDashboardActivity.instance!!.resources.getString(R.string.logininsta),
                            InstaLoginRetryListener()
                        )
                        setButton(
                            DialogInterface.BUTTON_NEGATIVE,
                            VK_InstaDashboardActivity.instance!!.resources.getString(R.string.cancel),
                            InstaLoginCancelListener()
                        )
                        show()
                    }
                }
            }

            else -> {
                val recyclerView: RecyclerView = SavedFilesFragment.recyclerView
                val directory: File = any as File
                // listFiles returns null when the path is not a readable directory, and that case
                // is handled like an empty folder.
                val files: Array<out File>? = directory.listFiles()
                // Cleared before the null check, so a missing or empty folder leaves no stale
                // entries.
                SavedFilesFragment.fileList.clear()
                if (files == null || files.size <= 0) {
                    SavedFilesFragment.activity.runOnUiThread(EmptyStateUpdater())
                } else {
                    // Files compare by path name, so "a.mp4" sorts before "b.png" and the list
                    // shows that order.
                    Arrays.sort(files)
                    for (file in files) {
                        SavedFilesFragment.fileList.add(
                            Status(
                                file,
                                file.getName(),
                                file.getAbsolutePath()
                            )
                        )
                    }
                    SavedFilesFragment.activity.runOnUiThread(AdapterUpdater())
                }
                // Stops the refresh spinner whether the folder was empty or filled, on the UI thread.
                SavedFilesFragment.activity.runOnUiThread { SavedFilesFragment.swipeRefreshLayout.isRefreshing = false }
            }
        }
    }
}
