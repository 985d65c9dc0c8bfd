/*
 * Keeps a cache of preloaded interstitial ads and the loaders still fetching them. startLoading
 * creates an InterstitialLoader over a copy of the remaining placement ids and tracks it in
 * loaders. Its AdPreloadListener later moves the result into loadedAds or schedules a retry.
 * showAd takes ads out in arrival order and calls the handler exactly once, with null when nothing
 * usable is cached.
 */
package com.hp.h5gamekit

import android.content.Context
import com.google.android.gms.ads.InterstitialAd
import kotlin.jvm.internal.Ref

/**
 * 广告加载队列
 */
class AdQueue(
        private val placementIds: ArrayList<String>,
        private val autoLoad: Boolean,
        private val initialRetryDelay: Int,
        private val activityContext: Context) {

    // 已缓存的广告队列
    val loadedAds: ArrayList<InterstitialAd>

    // 正在加载的事件加载器
    val loaders: ArrayList<InterstitialLoader>

    // 剩下的待缓存广告ID
    private var remainingIds: ArrayList<String>

    // 广告重试间隔
    var retryDelay = initialRetryDelay
        /**
         * Seconds to wait before a failed preload is retried.
         */
        private set

    // 启用广告缓存队列
    private var enabled: Boolean = autoLoad

    init {
        // 初始化
        loaders = ArrayList(1)
        loadedAds = ArrayList(0)
        remainingIds = placementIds
    }

    private fun setupAd(ad: InterstitialAd) {
        ad.setImmersiveMode(true)
        ad.setAdListener(QueueAdListener(this))
    }

    /**
     * 显示广告
     */
    fun showAd(handler: (InterstitialAd?) -> Unit) {
        // If the first cached ad is not loaded, it stays in the list and null is passed on; later
        // ads are not examined.
        if (loadedAds.size > 0) {
            val ad = loadedAds.first()
            if (ad.isLoaded()) {
                loadedAds.removeAt(0)
                setupAd(ad)
                handler.invoke(ad)
                return
            }
        }
        handler.invoke(null)
    }

    /**
     * 开始加载广告
     */
    fun startLoading() {
        // The ref exists before the listener so the listener can name the exact loader to remove
        // from loaders when it finishes.
        var loaderRef = Ref.ObjectRef<InterstitialLoader>()

        // A copy, so the loader does not hold remainingIds itself.
        val loader = InterstitialLoader(activityContext, ArrayList(remainingIds))
        // 保存到引用
        loaderRef.element = loader
        loader.loaded = true
        // 设置监听
        loader.listener = AdPreloadListener(this, loaderRef)
        loader.load()
        loaders.add(loader)
    }

}
