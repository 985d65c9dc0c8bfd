/*
 * Serializable bag of settings whose defaults apply to any field left unset; for example,
 * adInterval 1 makes AdHandler request an ad on every call.
 */
package com.hp.h5gamekit

import java.io.Serializable

class HZConfig : Serializable {
    var indexUrl: String = ""
    var baseUrl: String = ""
    var moreGameLink: String = ""
    var min: Int = 10
    var adInterval:Int = 1
    var adCacheDelay:Int = 5
    var bandleName: String = ""
    var adSupportCache: Boolean = true
    var admobAppkey: String = ""
    var devId: String = ""
    var splashId: String = ""
    var interstitialIds: ArrayList<String> = ArrayList(0)
    var shouldRandom: Boolean = false
    var commentInterval: Int = 2
    var umAppkey: String = ""
}
