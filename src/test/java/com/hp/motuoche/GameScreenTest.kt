/*
 * Covers what the application sets up before any test and the index page loading in the WebView
 * with its viewController bridge. Game files are served from assets, typed by suffix. The loading
 * view waits for both hideLoading and the splash ad's outcome, and ConfigManager replaces its
 * config whole.
 */
package com.hp.motuoche

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.hg.carracinggames.R
import com.hp.h5gamekit.ConfigManager
import com.hp.h5gamekit.HttpCallback
import com.hp.h5gamekit.UserPrefs
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The start, the game screen, the game files and the end of the loading screen. */
@RunWith(RobolectricTestRunner::class)
class GameScreenTest {
    @Before
    fun setUp() = Phone.reset()

    private fun logged(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun startKeepsContextMakesUuidAndStartsServices() {
        // Robolectric booted the application before the test, so these checks see its start-up
        // work.
        assertSame(Phone.app, MainApplication.context)
        // 36 lowercase hex digits and dashes, the text form of a random UUID.
        assertTrue(UserPrefs.instance.userUuid.matches(Regex("[0-9a-f-]{36}")))
        assertEquals(listOf("initializeApp com.hg.carracinggames"), logged("FirebaseApp"))
        assertEquals(listOf("initialize test-admob-app-id"), logged("MobileAds"))
        assertEquals(listOf("init test-umeng-app-key GooglePlay"), logged("UMConfigure"))
        assertEquals(listOf("minimumFetchIntervalInSeconds 60"), logged("FirebaseRemoteConfig"))
        assertEquals(10L, FirebaseRemoteConfig.getInstance().getLong("ad_click_daily_threshold"))
    }

    @Test
    fun gameScreenLoadsIndexUrlAndStartsAdsAndBridge() {
        val activity = Phone.launch().get()
        // Launches are counted, and the first one makes 1.
        assertEquals(1, UserPrefs.instance.launchTime)
        assertEquals("test-splash-ad-unit", activity.splashAd!!.adUnitId)
        val webView = shadowOf(MainActivity.getWebView(activity))
        // indexUrl in the default config points at the asset index page.
        assertEquals("file:///android_asset/index.html", webView.lastLoadedUrl)
        assertTrue(webView.getJavascriptInterface("viewController") is JsBridge)
        assertEquals(1, Phone.adQueue(activity).loadedAds.size)
        assertTrue(Phone.loadingShows(activity))
        val animation = activity.findViewById<ImageView>(R.id.imageView).drawable as AnimationDrawable
        // The loading animation runs while the loading view shows.
        assertTrue(animation.isRunning)
    }

    @Test
    fun gameFilesComeFromAssets() {
        val activity = Phone.launch().get()
        val client = shadowOf(MainActivity.getWebView(activity)).webViewClient
        // The WebView argument may be null; the URL alone picks the asset.
        val page = client.shouldInterceptRequest(null, "file:///android_asset/index.html")!!
        assertEquals("text/html", page.mimeType)
        assertTrue(page.data.reader().readText().contains("<html>"))
        // The query string is dropped before lookup, so ?v=2 still finds index.html.
        val withQuery = client.shouldInterceptRequest(null, "file:///android_asset/index.html?v=2")!!
        assertTrue(withQuery.data.reader().readText().contains("<html>"))
        assertEquals("text/html", withQuery.mimeType)
        val missing = client.shouldInterceptRequest(null, "file:///android_asset/img/missing.png")!!
        assertEquals("image/png", missing.mimeType)
        // A missing asset still gives a response, with the type from its suffix and null data.
        assertNull(missing.data)
    }

    @Test
    fun mimeTypeFollowsSuffix() {
        val client = LocalWebViewClient(Phone.launch().get())
        val types = mapOf("html" to "text/html", "js" to "text/javascript", "png" to "image/png", "jpg" to "image/jpeg",
            "json" to "application/json", "mp3" to "audio/mpeg", "fnt" to "text/plain", "plist" to "text/plain",
            "css" to "text/css", "woff" to "application/octet-stream")
        for ((suffix, type) in types) {
            // The suffix alone picks the type, and the suffix is the failure message; fnt and
            // plist give text/plain, woff gives application/octet-stream.
            assertEquals(suffix, type, client.shouldInterceptRequest(null, "file:///android_asset/a.$suffix")!!.mimeType)
        }
    }

    @Test
    fun hideLoadingShowsLoadedSplashAndRemovesLoadingView() {
        val activity = Phone.launch().get()
        val splash = activity.splashAd!!
        assertTrue(splash.isLoaded)
        // Any body other than hideLoading leaves the loading view up.
        Phone.post(activity, "somethingElse")
        assertTrue(Phone.loadingShows(activity))
        Phone.post(activity, "hideLoading")
        assertFalse(Phone.loadingShows(activity))
        // hideLoading shows the loaded splash, which clears isLoaded, and removes the loading
        // view.
        assertFalse(splash.isLoaded)
    }

    @Test
    fun loadingViewWaitsForSplashOutcomeInEitherOrder() {
        InterstitialAd.noFill = true
        val failed = Phone.launch().get()
        // A failed splash load leaves splashAd null, and hideLoading alone then removes the view.
        assertNull(failed.splashAd)
        Phone.post(failed, "hideLoading")
        assertFalse(Phone.loadingShows(failed))

        InterstitialAd.noFill = false
        // create() only: the splash load's answer is still queued on the main looper when
        // onAdFinished is called.
        val early = Robolectric.buildActivity(MainActivity::class.java).create().get()
        early.onAdFinished()
        assertTrue(Phone.loadingShows(early))
        Phone.idle()
        // Phone.idle delivers the load; only then is the splash shown and the view removed.
        assertFalse(Phone.loadingShows(early))
        assertFalse(early.splashAd!!.isLoaded)
    }

    @Test
    fun configReplacedWholeAndFetchedAtOnceWithoutUrlOrFailedAnswer() {
        val manager = ConfigManager(Phone.app)
        // Built from defaults: the asset folder as base URL and two interstitial ids.
        assertEquals("file:///android_asset", manager.config.baseUrl)
        assertEquals(listOf("test-interstitial-ad-unit-1", "test-interstitial-ad-unit-2"), manager.config.interstitialIds)
        manager.setConfigFromJson("{\"adInterval\":7}")
        assertEquals(7, manager.config.adInterval)
        // JSON with only adInterval replaces the whole config, so baseUrl loses its default and is
        // empty.
        assertEquals("", manager.config.baseUrl)
        var called = false
        manager.fetchConfig { called = true }
        // With no config URL in the new config, fetchConfig calls back at once.
        assertTrue(called)

        val request = Request.Builder().url("http://localhost/config.json").build()
        fun answer(code: Int, body: String) = Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
            .code(code).message("").body(ResponseBody.create(null, body)).build()
        val call = OkHttpClient().newCall(request)
        var done = 0
        HttpCallback(manager) { done++ }.onResponse(call, answer(500, "{}"))
        HttpCallback(manager) { done++ }.onResponse(call, answer(200, ""))
        assertEquals(2, done)
        // A 500 and an empty 200 each call back once, 2 in all, and both leave adInterval at 7.
        assertEquals(7, manager.config.adInterval)
    }
}
