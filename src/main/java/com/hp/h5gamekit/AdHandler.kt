/*
 * Routes messages on the given Looper to ad and navigation actions for MainActivity. What 1
 * reports that the game has loaded, what 2 asks for an interstitial, and what 3 opens the
 * developer's store page. setActivity and setAdQueue must be called before messages arrive.
 * Without an activity, messages 1 and 3 do nothing, while message 2 throws from the !! in
 * tryShowAd. An ad is requested only on every adInterval-th message 2, counted in shared
 * preferences so the count survives restarts.
 */
package com.hp.h5gamekit

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.hp.motuoche.MainActivity

class AdHandler(looper: Looper) : Handler(looper) {

    private var activity: MainActivity? = null
    private var adQueue: AdQueue? = null
    private var interstitialAd: InterstitialAd? = null

    private fun openMoreGames() {
        AdUtils.logDebug("跳转去更多游戏")
        // step1: 获取开发者Id
        val devId = FirebaseRemoteConfig.getInstance().getString("devId")
        // With no devId in Remote Config, no store page is opened.
        if (devId.isNotEmpty()) {
            val uri = Uri.parse("market://dev?id=$devId")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity?.startActivity(goToMarket)
        }
    }

    private fun onGameLoaded() {
        AdUtils.logDebug("游戏加载完成")
        activity?.onAdFinished()
    }

    /**
     * 展示广告
     */
    private fun onAdShown() {
        AdUtils.logDebug("展示广告")
        // 展示广告
        tryShowAd()
    }

    private fun tryShowAd() {
        val sharedPreferences = activity!!.getSharedPreferences("HZAdMessageCenter", Context.MODE_PRIVATE)
        var requestCount = sharedPreferences.getInt("localRight", 0)
        requestCount += 1;
        val editor = sharedPreferences.edit()
        val interval = activity!!.configManager.config.adInterval
        // Example: with adInterval 3 the stored count goes 1, then 2, and the third call reaches
        // 3, resets it to 0 and asks the queue for an ad; an interval of 1 or less requests an ad
        // on every call.
        if (requestCount >= interval) {
            editor.putInt("localRight", 0)
            editor.commit()
            // The counter is already reset here, so if showAd hands back null or an unloaded ad,
            // this turn passes without a display.
            adQueue?.showAd({ ad ->
                if (ad != null && ad.isLoaded()) {
                    // Keeps a reference to the ad being shown.
                    setInterstitialAd(ad)
                    ad.show()
                }
            })
        } else {
            editor.putInt("localRight", requestCount)
            editor.commit()
        }

    }

    fun setInterstitialAd(interstitialAd: InterstitialAd?) {
        this.interstitialAd = interstitialAd
    }

    fun setAdQueue(queue: AdQueue?) {
        this.adQueue = queue
    }

    fun setActivity(activity: MainActivity?) {
        this.activity = activity
    }

    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)

        when (msg?.what) {
            1 -> onGameLoaded()
            2 -> onAdShown()
            3 -> openMoreGames()
        }
    }
}
