/*
 * Serves every WebView request from the app's assets. It picks a MIME type from the URL suffix,
 * strips the configured base URL and any query to get an asset path, and returns that asset as the
 * response. Because a response object is always returned, no request is left to the network.
 */
package com.hp.motuoche

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class LocalWebViewClient(private val activity: MainActivity) : WebViewClient() {
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // The !! cannot fail, because the String overload always returns a response.
        return shouldInterceptRequest(view, request?.url.toString())!!
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        // The suffix is the text after the last dot before any query, or that whole text if there
        // is no dot. Unknown suffixes become application/octet-stream.
        var suffix = url!!.substringBefore("?").substringAfterLast(".")

        // text/plain is only the starting value; every branch below reassigns it.
        var type = "text/plain"
        if (suffix == "html") {
            type = "text/html"
        } else if (suffix == "js") {
            type = "text/javascript"
        } else if (suffix == "png") {
            type = "image/png"
        } else if (suffix == "jpg") {
            type = "image/jpeg"
        } else if (suffix == "json") {
            type = "application/json"
        } else if (suffix == "mp3") {
            type = "audio/mpeg"
        } else if (suffix == "fnt" || suffix == "plist") {
            type = "text/plain"
        } else if (suffix == "css") {
            type = "text/css"
        } else {
            type = "application/octet-stream"
        }

        val baseUrl = activity.configManager.config.baseUrl + "/"
        // Example: <base>/res/a.png?v=2 loses <base>/ to give res/a.png?v=2, then res/a.png, and
        // its suffix png gives image/png. A URL that does not contain the base is kept whole as
        // the path.
        var localPath = url.replace(baseUrl, "", false)
        if (localPath.indexOf("?") != -1) {
            var index = localPath.indexOf("?")
            localPath = localPath.substring(0, index)
        }

        var resource: WebResourceResponse?
        try {
            val inputStream = activity.assets.open(localPath)
            resource = WebResourceResponse(type, "UTF-8", inputStream)
        } catch (e: Exception) {
            e.printStackTrace()
            // A missing asset still gives a response with the guessed type but no data stream, so
            // the WebView gets an empty result.
            resource = WebResourceResponse(type, "UTF-8", null)
        }

        return resource
    }

}
