/*
 * Relays one interstitial's load result to its InterstitialLoader. On either outcome it logs,
 * clears the loader's interstitialAd and tells the loader's listener; on success the listener gets
 * the ad held in the shared Ref.
 */
package com.hp.h5gamekit

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import kotlin.jvm.internal.Ref

class FullScreenAdListener(private val  owner:InterstitialLoader, private val ad: Ref.ObjectRef<InterstitialAd>) : AdListener() {
    override fun onAdFailedToLoad(errorCode: Int) {
        super.onAdFailedToLoad(errorCode)
        AdUtils.logDebug("加载全屏广告失败:" + errorCode.toString())
        owner.interstitialAd = null
        owner.listener?.onAdFailedToLoad()
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        AdUtils.logDebug("加载全屏广告成功")
        owner.interstitialAd = null
        owner.listener?.onAdLoaded(ad.element)
    }
}
