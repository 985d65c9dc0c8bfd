/*
 * Reads the listener's queue when run, not when built.
 */
package com.hp.h5gamekit

/**
 * Loads again for the queue whose ad failed to load.
 */
class RetryLoadTask(private val listener: AdPreloadListener) : Runnable {
    override fun run() {
        listener.queue.startLoading()
    }
}
