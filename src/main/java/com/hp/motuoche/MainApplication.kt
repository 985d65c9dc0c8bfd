/*
 * Sets up the app-wide services once per process. It stores itself as the context used by helpers
 * such as AdUtils and ensures a user UUID. It then starts Firebase, AdMob and Umeng analytics,
 * with keys read from local.json through ConfigManager, and configures Firebase Remote Config.
 */
package com.hp.motuoche

import android.app.Application
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.hp.h5gamekit.ConfigManager
import com.hp.h5gamekit.UserPrefs
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

class MainApplication : Application() {
    companion object {
        /**
         * Null until onCreate runs; anyone can read it, but only this class sets it.
         */
        var context: Application? = null
            private set
    }

    fun initRemoteConfig() {
        val builder = FirebaseRemoteConfigSettings.Builder()
        // Remote values may be fetched at most once a minute.
        builder.setMinimumFetchIntervalInSeconds(60)
        val configSettings = builder.build()
        val defaults: HashMap<String, Long> = HashMap()
        // ad_click_daily_threshold is 10 until a fetched value is activated.
        defaults.put("ad_click_daily_threshold", 10)

        FirebaseRemoteConfig.getInstance().setDefaults(defaults)
        FirebaseRemoteConfig.getInstance().setConfigSettings(configSettings)
        // fetchAndActivate is asynchronous, and onCreate does not wait for it.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, so any startup code that reaches MainApplication.context finds it.
        context = this

        UserPrefs.instance.ensureUserUuid()

        // Firebase is set up before initRemoteConfig calls FirebaseRemoteConfig.getInstance().
        FirebaseApp.initializeApp(applicationContext)

        val config = ConfigManager(this)
        MobileAds.initialize(this, config.config.admobAppkey)

        UMConfigure.init(this, config.config.umAppkey, "GooglePlay", UMConfigure.DEVICE_TYPE_PHONE, null)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

        initRemoteConfig()

    }
}
