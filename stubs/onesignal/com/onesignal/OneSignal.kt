// Stand-in for OneSignal 4.x com.onesignal.OneSignal (not served here): it records its
// initialisation; there is no push service.
package com.onesignal

import android.content.Context

object OneSignal {
    var context: Context? = null
        private set
    var appId: String? = null
        private set

    @JvmStatic
    fun initWithContext(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun setAppId(appId: String) {
        this.appId = appId
    }
}
