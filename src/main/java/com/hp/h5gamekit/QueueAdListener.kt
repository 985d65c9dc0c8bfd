/*
 * Each click adds one to AdTracker's click count, which can turn ads off; a close calls
 * startLoading, so the queue refills.
 */
package com.hp.h5gamekit

import com.google.android.gms.ads.AdListener

/**
 * Listens to an ad the queue handed out: a click is tracked, and once it closes the queue loads
 * the next one.
 */
class QueueAdListener(private val queue: AdQueue) : AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        AdUtils.logDebug("点击插屏广告了")
        AdTracker.helper.track("插屏")
    }

    override fun onAdClosed() {
        super.onAdClosed()
        queue.startLoading()
    }
}
