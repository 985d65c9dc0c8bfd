/*
 * Holds the cache keys and the GMT+8 day boundary used to limit ad clicks. TrackerHelper.track
 * asks CacheStore for the saved click record under infoKey and lets ClickTracker update the count.
 * isAllowed refuses users whose uuid is in the remote forbidden list or who were marked suspicious
 * on the current GMT+8 day.
 */
package com.hp.h5gamekit

import app.cache.CacheStore
import com.hp.motuoche.MainApplication
import java.util.Calendar
import java.util.TimeZone

object AdTracker {

    val helper: TrackerHelper = TrackerHelper()

    private val china = TimeZone.getTimeZone("GMT+8")

    internal var startTimeKey = "ad_track_start_time_inMillis_v2"
    internal var infoKey = "ad_track_info_v2"

    private const val suspiciousUserKey = "suspicious_user"

    private var umSuspiciousKey = "UM_KEY_SUSPICIOUS_USER"

    class TrackerHelper {
        val timeZone: TimeZone
            get() = china

        val umKey: String
            get() = umSuspiciousKey

        fun isAllowed(): Boolean {
            val userUuid = UserPrefs.instance.userUuid
            val isForbiddenUuid = RemoteConfigUtils.instance.forbiddenUuids.contains(userUuid)
            return !isForbiddenUuid && !UserPrefs.instance.isSuspiciousUser()
        }

        // 起始时间当天 23:59:59 之后视为过期
        fun isExpired(startTime: Long): Boolean {
            val calendar = Calendar.getInstance(timeZone)
            val current = calendar.timeInMillis
            calendar.timeInMillis = startTime
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 59)
            return current > calendar.timeInMillis
        }

        private fun registerClickListener(label: String) {
            // Counting happens in ClickTracker.onLoaded once CacheStore delivers the entry.
            CacheStore.get(MainApplication.context, AdTracker.infoKey, ClickTracker)
        }

        fun track(label: String) {
            registerClickListener(label)
        }
    }
}
