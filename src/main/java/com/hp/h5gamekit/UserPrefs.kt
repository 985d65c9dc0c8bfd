/*
 * Wraps the common_setting shared preferences for per-install user state. It holds a random uuid,
 * a launch counter, a flag that the rating prompt was handled, and a suspicious-user mark that
 * lapses at the end of its GMT+8 day. Every write uses commit, so the value is stored
 * synchronously before the method returns.
 */
package com.hp.h5gamekit

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hp.motuoche.MainApplication
import java.util.Calendar
import java.util.HashMap
import java.util.UUID

/**
 * Every accessor needs MainApplication.context to be non-null, otherwise the !! throws.
 */
object UserPrefs {
    val instance = UserPrefsImpl()

    class UserPrefsImpl {
        // Stores the mark as a JSON object holding the current time and forbidden=true, so
        // isSuspiciousUser can tell which day it was set.
        fun saveSuspiciousUser() {
            val context = MainApplication.context!!
            val sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            val map = HashMap<String, Any>()
            val calendar = Calendar.getInstance(AdTracker.helper.timeZone)
            map["track_time"] = calendar.timeInMillis
            map["forbidden"] = true
            editor.putString("SUSPICIOUS_USER", Gson().toJson(map))
            editor.commit()
        }

        fun isSuspiciousUser(): Boolean {
            val context = MainApplication.context!!
            val sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val userJson = sharedPreferences.getString("SUSPICIOUS_USER", "")
            if ( userJson == null || userJson.isEmpty()) {
                return false
            }
            val type = object : TypeToken<HashMap<String, Any>>() {}.type
            val map = Gson().fromJson<HashMap<String, Any>>(userJson, type)
            // Gson reads JSON numbers in a Map<String, Any> as Double, hence this cast before
            // converting back to milliseconds.
            val trackTimeInMillis = map["track_time"] as Double
            val isExpired =  AdTracker.helper.isExpired(trackTimeInMillis.toLong())
            // Example: a mark set at 15:00 GMT+8 reads true until 23:59:59 that day and false
            // afterwards, though it stays stored.
            return if (isExpired) {
                false
            } else {
                map["forbidden"] as Boolean
            }
        }

        // Increments the counter under LaunchTimeKey, starting from 0, so the first call stores 1.
        fun saveInstallTime() {
            val context = MainApplication.context!!
            val sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val launchCount = sharedPreferences.getInt(LaunchTimeKey, 0)
            val editor = sharedPreferences.edit()
            editor.putInt(LaunchTimeKey, launchCount + 1)
            editor.commit()
        }

        val launchTime: Int
            get() {
                val sharedPreferences = MainApplication.context!!.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                // Reads 1 while nothing is saved, the same value the first saveInstallTime writes.
                return sharedPreferences.getInt(LaunchTimeKey, 1)
            }

        val userUuid: String
            get() {
                val sharedPreferences = MainApplication.context!!.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                // Until ensureUserUuid has run, this returns "unknown", so all such installs share
                // that value in the forbidden check and event parameters.
                val defaultUuid = "unknown"
                return sharedPreferences.getString("user_uuid", defaultUuid)!!
            }

        fun ensureUserUuid() {
            val context = MainApplication.context!!
            val sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            // Generated once only; later calls keep the stored uuid.
            if (!sharedPreferences.contains("user_uuid")) {
                val newUuid = UUID.randomUUID().toString()
                sharedPreferences.edit().putString("user_uuid", newUuid).commit()
            }
        }

        // Preferences file used by every accessor here.
        val PREFS_NAME = "common_setting"
        val LaunchTimeKey = "LaunchTime"

        // Called by RatingClickListener after a rating of 4 or more.
        fun markCommentShown() {
            val context = MainApplication.context!!
            val sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putBoolean("showedComment", true)
            editor.commit()
        }

        fun isCommentShown(): Boolean {
            val context = MainApplication.context!!
            val sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            return sharedPreferences.getBoolean("showedComment", false)
        }

    }
}
