/*
 * Covers the page's showInterstitialAd requests, which show the oldest loaded ad on every second
 * request here. A shown ad's close starts the next load, and a failed load retries only after a
 * delay. A flagged user gets no loads, and returning after Home or recent apps shows the queued
 * ad.
 */
package com.hp.h5gamekit

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.google.android.gms.ads.InterstitialAd
import com.hp.motuoche.MainActivity
import com.hp.motuoche.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** An interstitial on request, the ad queue, and an ad after Home or recent apps. */
@RunWith(RobolectricTestRunner::class)
class InterstitialAdTest {
    @Before
    fun setUp() = Phone.reset()

    /**
     * Requests since the last show, kept as localRight in HZAdMessageCenter preferences; -1 means
     * it was never written.
     */
    private fun requests(activity: MainActivity) =
        activity.getSharedPreferences("HZAdMessageCenter", Context.MODE_PRIVATE).getInt("localRight", -1)

    @Test
    fun everyAdIntervalthRequestShowsOldestQueuedAd() {
        val activity = Phone.launch().get()
        val ad = Phone.adQueue(activity).loadedAds.single()
        Phone.post(activity, "showInterstitialAd")
        assertEquals(1, requests(activity))
        assertTrue(ad.isLoaded)
        Phone.post(activity, "showInterstitialAd")
        // The second request reaches the interval: the count resets to 0 and the ad is shown,
        // which clears isLoaded and empties the queue.
        assertEquals(0, requests(activity))
        assertFalse(ad.isLoaded)
        assertTrue(Phone.adQueue(activity).loadedAds.isEmpty())
        Phone.post(activity, "showInterstitialAd")
        Phone.post(activity, "showInterstitialAd")
        // Requests three and four reset the count again with no ad to show, so a missed show is
        // not carried over.
        assertEquals(0, requests(activity))
    }

    @Test
    fun queueLoadsFirstIdAndLoadsNextOnceShownAdCloses() {
        val queue = AdQueue(arrayListOf("first", "second"), true, 5, Phone.launch().get())
        queue.startLoading()
        // There is one loader, for the first id only, and its answer waits on the main looper
        // until Phone.idle.
        assertEquals(1, queue.loaders.size)
        Phone.idle()
        assertTrue(queue.loaders.isEmpty())
        val ad = queue.loadedAds.single()
        assertEquals("first", ad.adUnitId)
        var shown: InterstitialAd? = null
        queue.showAd { shown = it }
        assertEquals(ad, shown)
        // showAd puts the queue's own listener on the ad, so calling onAdClosed here, as the
        // player would, starts the next load.
        assertTrue(ad.adListener is QueueAdListener)
        ad.adListener.onAdClosed()
        Phone.idle()
        assertEquals(1, queue.loadedAds.size)
    }

    @Test
    fun failedLoadIsRetriedOnlyAfterDelay() {
        val queue = AdQueue(arrayListOf("first"), true, 5, Phone.launch().get())
        InterstitialAd.noFill = true
        queue.startLoading()
        Phone.idle()
        assertTrue(queue.loaders.isEmpty())
        InterstitialAd.noFill = false
        // At 4999 ms nothing has been retried; the next millisecond brings the retry, which loads
        // now that noFill is off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999))
        assertTrue(queue.loaders.isEmpty() && queue.loadedAds.isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(1, queue.loadedAds.size)
    }

    @Test
    fun noAdLoadsWhileAdsAreOff() {
        UserPrefs.instance.saveSuspiciousUser()
        val activity = Phone.launch().get()
        assertNull(activity.splashAd)
        assertTrue(Phone.adQueue(activity).loadedAds.isEmpty())
    }

    private fun leaveAndReturn(reason: String): Boolean {
        val controller = Phone.launch()
        val ad = Phone.adQueue(controller.get()).loadedAds.single()
        // Android sends this broadcast with reason homekey or recentapps on Home or recent apps;
        // the lifecycle calls that follow are those of coming back.
        Phone.app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason))
        Phone.idle()
        controller.pause().stop().restart().start().resume()
        Phone.idle()
        return !ad.isLoaded
    }

    @Test
    fun homeKeyOrRecentAppsShowsQueuedAdOnReturnAndOtherReasonsNone() {
        assertTrue(leaveAndReturn("homekey"))
        assertTrue(leaveAndReturn("recentapps"))
        assertFalse(leaveAndReturn("assist"))
    }
}
