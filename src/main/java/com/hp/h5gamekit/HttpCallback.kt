package com.hp.h5gamekit

import android.util.Log
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class HttpCallback(private val configManager: ConfigManager, private val onDone: () -> Unit) : Callback {
    override fun onResponse(call: Call, response: Response) {
        // Runs on OkHttp's callback thread. onDone is called after both a response and an
        // IOException. Only a successful response that parses replaces the config.
        try {
            val json = response.body()!!.string()
            Log.i("webview", "json:" + json)

            if (response.isSuccessful) configManager.setConfigFromJson(json)
        } catch (e: Exception) {
            Log.d("netdebug", "onResponse: " + e.localizedMessage)
        }

        onDone.invoke()
    }

    override fun onFailure(call: Call, e: IOException) {
        Log.d("netdebug", "onFailure: " + e.localizedMessage)

        onDone.invoke()
    }
}
