/*
 * Loads interstitials from a working copy of the given placement IDs, using up one ID per load.
 * The result reaches listener through FullScreenAdListener. Nothing loads while
 * AdTracker.helper.isAllowed() is false.
 */
package com.hp.h5gamekit

import android.content.Context
import com.google.android.gms.ads.InterstitialAd
import kotlin.jvm.internal.Ref

/**
 * 加载一个广告，通过接口把广告传递给外部
 */
class InterstitialLoader(private val activityContext: Context, private val availablePlacementIds: ArrayList<String>) {
    var interstitialAd: InterstitialAd? = null
    var loaded: Boolean = false
    var listener: AdLoadListener? = null
    private var pendingIds: ArrayList<String> = ArrayList(availablePlacementIds)
    private var adContext: Context = activityContext

    fun load() {
        loadNextAd()
    }

    private fun loadNextAd() {
        if (!AdTracker.helper.isAllowed()) {
            return
        }

        // Needs at least one pending ID, because first() throws NoSuchElementException on an empty
        // list. With IDs [a, b], the first load uses a and leaves [b].
        val id: String = pendingIds.first()
        pendingIds.removeAt(0)

        // The Ref lets the listener, which is built before loadAd, read the same ad object when
        // the load finishes.
        val ad = Ref.ObjectRef<InterstitialAd>()
        ad.element = InterstitialAd(adContext)
        ad.element.setAdUnitId(id)
        ad.element.setAdListener(FullScreenAdListener(this, ad))
        val request = AdUtils.createAdRequest().build()
        ad.element.loadAd(request)

        interstitialAd = ad.element
    }
}
