/*
 * Runs a script in the shared WebView that gathers every anchor's href into one string and hands
 * the result to HtmlLinkCallback.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs

import android.os.Handler
import com.galtenia.allvideodownloader.Utils.ShareHelper
import kotlin.jvm.internal.Ref

class LinkScanRunnable(
    private val handler: Handler,
    private val downloads: Downloads,
    private val queryUrl: String,
    private val videoLinks: ArrayList<String>,
    private val photoLinks: ArrayList<String>,
    private val downloadStarted: Ref.BooleanRef
) : Runnable {

    override fun run() {
        // Collects the href of every anchor on the page, joined by "@_@"
        ShareHelper.webView.evaluateJavascript(
            "(function() { var text='';var aaa = document.getElementsByTagName('a');for (var i = 0; i < aaa.length; i++) {  text += aaa[i].getAttribute('href')+'@_@';}var withoutLast3 = text.slice(0, -3);return withoutLast3+''; })();",
            HtmlLinkCallback(handler, downloads, queryUrl, videoLinks, photoLinks, downloadStarted)
        )
    }

}
