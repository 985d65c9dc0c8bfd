/*
 * Drives the app for the tests: reset is called before each test, and launch starts MainActivity
 * from the launcher intent and runs the main looper. publish pushes remote config values, post
 * sends a message through the page's JavaScript bridge, and idleCache runs the cache thread.
 */
package com.hp.motuoche

import android.app.Activity
import android.os.HandlerThread
import android.os.Looper
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.hp.h5gamekit.AdQueue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Runs the app as a phone would, under Robolectric, which has already booted MainApplication. */
object Phone {
    val app get() = RuntimeEnvironment.getApplication()

    /** The ad and remote config stand-ins keep their state between tests: start each one afresh. */
    fun reset() {
        InterstitialAd.noFill = false
        FirebaseRemoteConfig.published.clear()
    }

    /** Starts the activity that the manifest's launcher intent names, gives it focus, then lets the main thread run. */
    fun launch(): ActivityController<MainActivity> {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The class comes from the manifest's launcher entry, and the cast below holds while that
        // entry is MainActivity.
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(activityClass, intent).setup().windowFocusChanged(true) as ActivityController<MainActivity>
        idle()
        return controller
    }

    /** What the remote config server publishes, active at once. */
    fun publish(key: String, value: Any) {
        FirebaseRemoteConfig.published[key] = value
        // Activates the whole published map, so every key published earlier in the test takes
        // effect too.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits until CacheStore's "cache" thread has run all it was given. */
    fun idleCache() {
        // Found by name; first throws if no thread named cache is running.
        val thread = Thread.getAllStackTraces().keys.first { it.name == "cache" } as HandlerThread
        shadowOf(thread.looper).idle()
    }

    fun bridge(activity: MainActivity) =
        shadowOf(MainActivity.getWebView(activity)).getJavascriptInterface("viewController") as JsBridge

    fun post(activity: MainActivity, body: String) {
        // The body goes into the JSON unescaped, so it must hold no quote or backslash.
        bridge(activity).postMessage("{\"body\":\"$body\"}")
        idle()
    }

    fun adQueue(activity: MainActivity) =
        MainActivity::class.java.getDeclaredField("adQueue").apply { isAccessible = true }.get(activity) as AdQueue

    /**
     * The loading view counts as shown while it is still in the view tree.
     */
    fun loadingShows(activity: MainActivity) = activity.findViewById<android.view.View>(com.hg.carracinggames.R.id.loadingContainer) != null
}
