/*
 * Clicks from the splash ad and from queued ads are counted in JSON kept under ad_track_info_v2
 * and compared with the remote ad_click_daily_threshold. A uuid on forbidden_uuid_list turns ads
 * off, and a record from an earlier day restarts. Writes happen on the cache thread, hence
 * Phone.idleCache after each click.
 */
package com.hp.h5gamekit

import com.hp.motuoche.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Ad clicks are counted per GMT+8 day, and ads go off above the remote threshold. */
@RunWith(RobolectricTestRunner::class)
class ClickGuardTest {
    @Before
    fun setUp() = Phone.reset()

    private fun clickCount(): String? {
        val stored = Phone.app.getSharedPreferences("common_cache", 0).getString("ad_track_info_v2", null)
        // Returns the count's text as stored, such as "1", or null while nothing is stored.
        return stored?.let { Regex("\"ad_click_count\":([0-9.]+)").find(it)!!.groupValues[1] }
    }

    @Test
    fun splashAndQueuedAdClicksAreCounted() {
        val activity = Phone.launch().get()
        activity.splashAd!!.adListener.onAdClicked()
        Phone.idleCache()
        assertEquals("1", clickCount())
        QueueAdListener(Phone.adQueue(activity)).onAdClicked()
        Phone.idleCache()
        assertEquals("2", clickCount())
    }

    @Test
    fun userIsFlaggedOnlyAboveThreshold() {
        Phone.publish("ad_click_daily_threshold", 2)
        repeat(2) {
            AdTracker.helper.track("test")
            Phone.idleCache()
        }
        // Two clicks equal the threshold of 2, which is not above it, so ads stay on and no event
        // is logged.
        assertTrue(AdTracker.helper.isAllowed())
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").isEmpty())
        AdTracker.helper.track("test")
        Phone.idleCache()
        // The third click makes 3, which is above 2: ads go off, and one suspicious-user event
        // carries the count and the uuid.
        assertFalse(AdTracker.helper.isAllowed())
        val event = ShadowLog.getLogsForTag("MobclickAgent").single().msg
        assertTrue(event.startsWith("onEvent UM_KEY_SUSPICIOUS_USER "))
        assertTrue(event.contains("ad_click_count=3") && event.contains("user_uuid=" + UserPrefs.instance.userUuid))
        assertNull(Phone.launch().get().splashAd)
    }

    @Test
    fun forbiddenUuidTurnsAdsOff() {
        Phone.publish("forbidden_uuid_list", "[\"" + UserPrefs.instance.userUuid + "\"]")
        assertFalse(AdTracker.helper.isAllowed())
        assertNull(Phone.launch().get().splashAd)
    }

    @Test
    fun recordFromEarlierDayStartsAgain() {
        // Two days back is surely an earlier GMT+8 day, so the stored 5 clicks are dropped and
        // this click counts as 1.
        val yesterday = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L
        Phone.app.getSharedPreferences("common_cache", 0).edit().putString("ad_track_info_v2",
            "{\"item\":{\"ad_click_count\":5.0,\"ad_track_start_time_inMillis_v2\":$yesterday.0}}").commit()
        AdTracker.helper.track("test")
        Phone.idleCache()
        assertEquals("1", clickCount())
    }
}
