/*
 * Counts ad clicks per GMT+8 day in the CacheStore entry under AdTracker.infoKey and flags the
 * user when the count passes a remote threshold. onLoaded starts a fresh record with count 1 when
 * none is stored or its start day has ended. Otherwise it adds one to the stored count, then
 * writes the record back.
 */
package com.hp.h5gamekit

import app.cache.CacheStore
import com.hp.motuoche.MainApplication
import com.umeng.analytics.MobclickAgent
import java.io.Serializable
import java.util.Calendar
import java.util.HashMap

internal object ClickTracker : CacheStore.CacheCallback {
    override fun onLoaded(key: String?, cache: Serializable?) {
        val campaignInfo = cache as MutableMap<String, Any>?
        val startTime = campaignInfo?.get(AdTracker.startTimeKey) as Double?
        val endTimeExpired = if (startTime != null) AdTracker.helper.isExpired(startTime.toLong()) else true

        // A missing or expired record is treated the same way and replaced by a new one.
        val validInfo = if (endTimeExpired) null else campaignInfo

        // Example: a stored count of 2.0 from today gives 3, and an expired record gives 1.
        val totalClickCount = if (validInfo != null) {
            (validInfo["ad_click_count"] as Double).toInt() + 1
        } else {
            1
        }

        if (validInfo != null) {
            // The count is written into the loaded map, which is then copied into a HashMap before
            // storing.
            validInfo["ad_click_count"] = totalClickCount
            val info = HashMap<String, Any>()
            info.putAll(validInfo)
            CacheStore.put(MainApplication.context, AdTracker.infoKey, info, -1L)
        } else {
            val calendar = Calendar.getInstance(AdTracker.helper.timeZone)
            val startTime = calendar.timeInMillis
            val info = HashMap<String, Any>()
            info["ad_click_count"] = 1
            info[AdTracker.startTimeKey] = startTime
            CacheStore.put(MainApplication.context, AdTracker.infoKey, info, -1L)
        }

        // Example: with threshold 5, the sixth click of the day saves the suspicious mark and
        // sends an event with the count and uuid; each later click that day does both again.
        if (totalClickCount > RemoteConfigUtils.instance.getAdClickThreshold()) {
            AdUtils.logDebug("点击超过阀值:" + totalClickCount)
            UserPrefs.instance.saveSuspiciousUser()
            val params = HashMap<String, String>()
            params["ad_click_count"] = totalClickCount.toString()
            params["user_uuid"] = UserPrefs.instance.userUuid
            MobclickAgent.onEvent(MainApplication.context, AdTracker.helper.umKey, params)
        } else {
            AdUtils.logDebug("点击没有超过阀值:" + totalClickCount)
        }

    }
}
