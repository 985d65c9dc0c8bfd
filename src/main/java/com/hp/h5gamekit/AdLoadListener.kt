/*
 * A failure passes no error code; success passes the loaded interstitial.
 */
package com.hp.h5gamekit

import com.google.android.gms.ads.InterstitialAd

/**
 * Tells whoever asked for an ad how its load ended.
 */
interface AdLoadListener {
    fun onAdFailedToLoad()

    fun onAdLoaded(ad: InterstitialAd)
}
