/*
 * Receives the result of one preload started by AdQueue.startLoading, and either way removes the
 * finished loader from the queue's active list. A loaded ad is appended to the cache. A failure
 * schedules RetryLoadTask after queue.retryDelay seconds, converted to milliseconds here.
 */
package com.hp.h5gamekit

import android.util.Log
import app.common.CacheExecutors
import com.google.android.gms.ads.InterstitialAd
import kotlin.jvm.internal.Ref

class AdPreloadListener(val queue: AdQueue, val loaderRef: Ref.ObjectRef<InterstitialLoader>) : AdLoadListener {

    override fun onAdFailedToLoad() {
        Log.w("HZAdQueue", "预加载广告失败")
        // 从加载队列中移除该loader
        queue.loaders.remove(loaderRef.element)

        // 延迟后启动
        CacheExecutors.runDelayed(CacheExecutors.defaultExecutor(), queue.retryDelay * 1000L, RetryLoadTask(this))
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        Log.w("HZAdQueue", "预加载广告成功")
        // 从加载队列中移除该loader
        queue.loaders.remove(loaderRef.element)
        queue.loadedAds.add(ad)
    }

}
