/*
 * Takes JSON messages from the page's JavaScript and turns the body string into a Message on
 * handler. hideLoading becomes what 1, showInterstitialAd becomes 2 and go2moreGame becomes 3.
 * Sending the message moves the work from the JavaScript bridge thread onto the handler's looper.
 */
package com.hp.motuoche

import android.util.Log
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.hp.h5gamekit.AdHandler

class JsBridge() {

    public var handler: AdHandler? = null

    @JavascriptInterface
    public fun postMessage(json: String): Unit {
        val gson = Gson()
        // The JSON must be an object. Its body field is compared as a string.
        val payload = gson.fromJson(json , HashMap::class.java) as HashMap<String,Any?>

        val body = payload.get("body")
        Log.i("webview", "收到js消息:" + body)

        // With no handler set, msg is null and nothing is sent. An unknown body still sends a
        // message, with what left at 0.
        val msg = handler?.obtainMessage()

        if (body == "hideLoading") {
            msg?.what = 1

        } else if (body == "showInterstitialAd") {
            msg?.what = 2

        } else if (body == "go2moreGame") {
            msg?.what = 3
        }

        msg?.target = handler
        msg?.sendToTarget()
    }
}
