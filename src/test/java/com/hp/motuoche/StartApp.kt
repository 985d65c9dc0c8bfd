/*
 * Makes no assertions: it launches the app through Phone and prints the WebView's last loaded URL
 * and whether the loading view still shows.
 */
package com.hp.motuoche

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's start in its host (README): boots the app, launches it and prints what the screen holds. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val activity = Phone.launch().get()
        println("WebView loaded: " + shadowOf(MainActivity.getWebView(activity)).lastLoadedUrl)
        println("Loading view showing: " + Phone.loadingShows(activity))
    }
}
