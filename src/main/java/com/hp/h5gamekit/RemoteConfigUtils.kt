/*
 * Reads two anti-abuse settings from Firebase Remote Config on every access, without caching them
 * here.
 */
package com.hp.h5gamekit

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

object RemoteConfigUtils {

    val instance: RemoteConfigImpl = RemoteConfigImpl()

    class RemoteConfigImpl {
        val forbiddenUuids: List<String>
            get() {
                val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
                val uuidsJson = firebaseRemoteConfig.getString("forbidden_uuid_list")
                val uuids = ArrayList<String>()
                if (uuidsJson != null && uuidsJson.isNotEmpty()) {
                    val type = object : TypeToken<List<String>>() {}.type
                    val result = GsonBuilder().create().fromJson<List<String>>(uuidsJson, type)
                    uuids.addAll(result)
                }
                return uuids
            }

        // getLong returns 0 for an unset key, in which case ClickTracker flags a user on the first
        // click.
        fun getAdClickThreshold(): Int {
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            return firebaseRemoteConfig.getLong("ad_click_daily_threshold").toInt()
        }

    }
}
