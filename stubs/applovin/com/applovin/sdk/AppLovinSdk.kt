// Stand-in for the AppLovin SDK's com.applovin.sdk.AppLovinSdk (not served here): it records the
// initialisation; there is no network.
package com.applovin.sdk

import android.content.Context

object AppLovinSdk {
    var isInitialized = false
        private set

    @JvmStatic
    fun initializeSdk(context: Context) {
        isInitialized = true
    }
}
