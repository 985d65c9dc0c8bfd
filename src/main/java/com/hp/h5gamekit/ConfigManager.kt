/*
 * Holds the app's HZConfig, which is read from the bundled local.json asset when the manager is
 * built and can be replaced from a JSON string. fetchConfig either calls its handler at once or
 * enqueues an OkHttp GET to url, with an HttpCallback given this manager and the handler.
 */
package com.hp.h5gamekit

import android.content.Context
import com.google.gson.Gson
import java.io.InputStreamReader
import okhttp3.OkHttpClient
import okhttp3.Request

class ConfigManager(context: Context) {
    var config = HZConfig()
        private set
    private var url:String? = null

    init {
        val inputStream = context.assets.open("local.json")
        val inputReader: InputStreamReader = InputStreamReader(inputStream)

        // 使用 Gson 解析 JSON 到 HZConfig
        val gson = Gson()
        // use closes the reader even if parsing throws. A missing asset makes the constructor
        // throw.
        config = inputReader.use { gson.fromJson(it, HZConfig::class.java) }
    }

    public fun setConfigFromJson(json: String): Unit {
        val gson = Gson()
        this.config = gson.fromJson(json, HZConfig::class.java)
    }

    public fun fetchConfig(handler: (() -> Unit)){
        val urlString = url
        // With no url, the handler runs synchronously on the caller's thread. In the enqueued
        // branch the callback comes later, on an OkHttp worker thread.
        if(urlString==null){
            handler()
        }else{
            val client = OkHttpClient()
            val request = Request.Builder().url(urlString).build()

            val call = client.newCall(request)

            val httpCallback = HttpCallback(this, handler)
            call.enqueue(httpCallback)
        }
    }

}
