// Stand-in for Play services Ads 19.x com.google.android.gms.ads.MobileAds (not served here): it
// records the request configuration and the initialisation; there is no network.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    var requestConfiguration: RequestConfiguration? = null
        private set
    var isInitialized = false
        private set

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
        requestConfiguration = configuration
    }

    @JvmStatic
    fun initialize(context: Context) {
        isInitialized = true
    }
}
