/*
 * Hosts the game in a WebView served from local assets, shows a loading screen with an animated
 * splash image, and runs the ads around it. The loading screen goes away only after two events,
 * counted in ticks: onAdStep adds 1 when the splash ad loads, fails or is not allowed, and
 * onAdFinished adds 16. JavaScript reaches the activity through JsBridge and an AdHandler on the
 * main looper. A home or recent-apps press marks an interstitial to show on the next resume.
 */
package com.hp.motuoche

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.hg.carracinggames.R
import com.hp.h5gamekit.AdHandler
import com.hp.h5gamekit.AdQueue
import com.hp.h5gamekit.AdTracker
import com.hp.h5gamekit.AdUtils
import com.hp.h5gamekit.ConfigManager
import com.hp.h5gamekit.UserPrefs

class MainActivity : AppCompatActivity() {
    lateinit var configManager: ConfigManager
    /**
     * Sum of onAdStep (+1) and onAdFinished (+16) calls; exactly 17 means each has run once.
     */
    private var ticks:Int = 0
    var splashAd: InterstitialAd? = null
    private var webView:WebView? = null
    private var loadingContainer:RelativeLayout? = null
    private var splashImage:ImageView? = null
    /**
     * Set by the home-key receiver, then read and cleared in onResume.
     */
    private var pendingAd:Boolean = false
    /**
     * Bound to the main looper, so messages sent from the JavaScript thread are handled on the UI
     * thread.
     */
    private val handler: AdHandler = AdHandler(Looper.getMainLooper())
    private lateinit var adQueue: AdQueue

    private fun createWebViewClient(): WebViewClient {
        return LocalWebViewClient(this)
    }

    private fun showPendingAd() {
        if (AdTracker.helper.isAllowed()) {
            if (adQueue != null) {
                adQueue.showAd() {
                    // The ad passed to the callback may be null, and then nothing is shown.
                    it?.show()
                }
            }
        }
    }

    private fun showGradeDialog() {
        AdUtils.showGradeDialog(supportFragmentManager)
    }

    private fun removeLoadingView() {
        // splashAd is null after a failed load, so only a loaded splash ad is shown before the
        // loading screen is removed.
        splashAd?.show()
        (loadingContainer?.parent as ViewGroup).removeView(loadingContainer)
    }

    private fun initSplashAd() {
        // When ads are not allowed, the splash step counts as done at once, and the loading screen
        // then waits only for onAdFinished.
        if (AdTracker.helper.isAllowed()) {
            splashAd = InterstitialAd(this@MainActivity)
            splashAd!!.setAdUnitId(configManager.config.splashId)
            splashAd!!.setAdListener(SplashAdListener())
            splashAd!!.loadAd(AdUtils.createAdRequest().build())
        } else {
            onAdStep()
        }
    }

    private fun initAdQueue() {
        // The queue gets its own copy of the interstitial IDs. setAdQueue runs afterwards so the
        // handler's messages can reach the queue.
        adQueue = AdQueue(ArrayList(configManager.config.interstitialIds), configManager.config.adSupportCache, configManager.config.adCacheDelay, this)
        adQueue.startLoading()
        handler.setAdQueue(adQueue)
    }

    private fun maybeShowGradeDialog() {
        // Example: with commentInterval 3, the dialog appears once launchTime reaches 3, provided
        // the comment is not yet marked shown.
        var count = UserPrefs.instance.launchTime
        var graded = UserPrefs.instance.isCommentShown()
        // Marking graded before showing limits the dialog to one appearance ever.
        if (count >= configManager.config.commentInterval && (!graded)) {
            UserPrefs.instance.markCommentShown()
            showGradeDialog()
        }
    }

    private fun setPendingAd() {
        pendingAd = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        UserPrefs.instance.saveInstallTime()

        // Created before initSplashAd and the web client, because both read its config.
        configManager = ConfigManager(this)

        // May call onAdStep right away. This is harmless before the layout exists, because removal
        // needs ticks to reach 17.
        initSplashAd()

        setContentView(R.layout.activity_main)

        webView = findViewById<WebView>(R.id.webview)
        loadingContainer = findViewById<RelativeLayout>(R.id.loadingContainer)
        splashImage = findViewById<ImageView>(R.id.imageView)



        val webSettings = webView?.settings
        webSettings?.setAllowFileAccess(true)
        webSettings?.setAllowContentAccess(true)
        webSettings?.setDatabaseEnabled(true)
        webSettings?.setLoadWithOverviewMode(true)
        webSettings?.setAppCacheEnabled(true)
        webSettings?.setJavaScriptEnabled(true)
        webSettings?.setDomStorageEnabled(true)

        webView?.setWebChromeClient(WebChromeClient())
        webView?.setWebViewClient(createWebViewClient())

        val bridge:JsBridge = JsBridge()
        // The handler gets the activity before the page loads, so messages from JavaScript can
        // reach it.
        bridge.handler = handler
        handler.setActivity(this)
        // The page calls the bridge as viewController.postMessage(json).
        webView?.addJavascriptInterface(bridge, "viewController")

        configManager.fetchConfig() {
            Log.i("webview", "更新配置文件成功:" + configManager.config.bandleName)
            // post runs ConfigReadyRunnable on the UI thread, whether the callback came
            // synchronously or from a network thread.
            webView?.post(ConfigReadyRunnable(this))
        }
    }

    inner class HomeKeyReceiver internal constructor() : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == intent.getAction()) {
                val reason = intent.getStringExtra("reason")

                if (reason != null) {
                    // Only these two reasons count, so other system-dialog closes do not queue an
                    // ad.
                    if (reason == "homekey" || reason == "recentapps") {
                        setPendingAd()
                    }
                }
            }
        }
    }

    /**
     * Registered in onStart and unregistered in onStop, so it listens only while the activity is
     * started.
     */
    private val homeKeyReceiver: HomeKeyReceiver = HomeKeyReceiver()

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Runs on every focus gain and loss. The splash image's drawable must be an
        // AnimationDrawable for the cast to succeed.
        super.onWindowFocusChanged(hasFocus)
        (splashImage?.drawable as AnimationDrawable).start()
    }

    override fun onResume() {
        super.onResume()
        if (pendingAd) {
            showPendingAd()
        }

        // Cleared on every resume, so one home-key press gives at most one ad attempt.
        pendingAd = false
    }

    inner class SplashAdListener : AdListener() {
        override fun onAdFailedToLoad(errorCode: Int) {
            super.onAdFailedToLoad(errorCode)
            // Nulling the ad keeps removeLoadingView from showing it.
            splashAd = null
            onAdStep()
        }

        override fun onAdClicked() {
            super.onAdClicked()
            AdUtils.logDebug("点击全屏广告了")
            AdTracker.helper.track("启动页")
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            onAdStep()
        }
    }

    override fun onStart() {
        super.onStart()
        var filter: IntentFilter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        registerReceiver(homeKeyReceiver, filter)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(homeKeyReceiver)
    }

    /**
     * These wrappers let code outside the class call the activity's private members.
     */
    companion object {
        fun getWebView(activity: MainActivity): WebView? {
            return activity.webView
        }

        fun runInitAdQueue(activity: MainActivity) {
            activity.initAdQueue()
        }

        fun runShowGradeDialog(activity: MainActivity) {
            activity.maybeShowGradeDialog()
        }

        fun runSetPendingAd(activity: MainActivity) {
            activity.setPendingAd()
        }
    }

    public fun onAdStep() {
        ticks++
        if (ticks == 17) {
            removeLoadingView()
        }
    }

    /**
     * Example: onAdStep first gives ticks 1, then this call makes it 17 and removes the loading
     * view. In the other order the values are 16 and then 17. Any further call moves ticks past
     * 17, so the removal happens once.
     */
    public fun onAdFinished() {
        ticks += 16
        if (ticks == 17) {
            removeLoadingView()
        }
    }
}
