// Stand-in for OneSignal 4.x com.onesignal.OneSignal (shrunk d.r.q2; not served here): it records
// its initialisation, y = initWithContext, L = setAppId; there is no push service.
package d.r

import android.content.Context

object q2 {
    var context: Context? = null
        private set
    var appId: String? = null
        private set

    @JvmStatic
    fun y(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun L(appId: String) {
        this.appId = appId
    }
}
