/*
 * Runs these steps in this order; with no WebView only the page load is skipped, and the ad queue
 * and rating check still run.
 */
package com.hp.motuoche

/**
 * Runs once the config is ready: loads the game page, starts the ad queue and may show the rating
 * dialog.
 */
class ConfigReadyRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        MainActivity.getWebView(activity)?.loadUrl(activity.configManager.config.indexUrl)
        MainActivity.runInitAdQueue(activity)
        MainActivity.runShowGradeDialog(activity)
    }
}
