/*
 * WebViewClient that, when a page finishes loading, runs a script in ShareHelper.webView. The
 * script puts the post link into the page's first input and clicks its sixth button. The script's
 * result goes to ProgressDataCallback together with the same handler, Downloads, link lists and
 * shared downloadStarted flag. Load errors, and exceptions while starting the script, call
 * Downloads.hideLoader(). The other overrides only defer to WebViewClient, except the String
 * overload, which loads every link in this view.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs

import android.os.Handler
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.galtenia.allvideodownloader.Utils.ShareHelper
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class JsInjectingWebViewClient(
    private val handler: Handler, private val
    downloads: Downloads, private val url: String, private val
    videoLinks: ArrayList<String>, private val photoLinks: ArrayList<String>, private val
    downloadStarted: Ref.BooleanRef
) : WebViewClient() {
    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return super.shouldOverrideUrlLoading(view, request)
    }

    /**
     * Returning true after loadUrl keeps every navigation inside this WebView.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        view.loadUrl(url!!)
        return true
    }

    override fun onPageFinished(webView: WebView, url: String?) {
        super.onPageFinished(webView, url)
        Log.e("workkkk url", "progressBar reciveing data " + url)
        // JSONObject.quote turns this.url into a quoted, escaped literal, so quotes or backslashes
        // in the link cannot end the script string. bbb[5] is the sixth button on the page.
        try {
            // Fill the page's first input with the post link and press its submit button
            ShareHelper.webView.evaluateJavascript(
                "javascript:(function() { var ell = document.getElementsByTagName('input');ell[0].value =" + JSONObject.quote(this.url) + ";" + "var bbb = document.getElementsByTagName('button');bbb[5].click();})();",
                ProgressDataCallback(handler, downloads, this.url, videoLinks, photoLinks, downloadStarted)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Downloads.hideLoader()
        }
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        // A load error only hides the loader. downloadStarted and the link lists are left as they
        // are.
        Downloads.hideLoader()
    }
}
