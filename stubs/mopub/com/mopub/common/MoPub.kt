// Stand-in for the MoPub SDK's com.mopub.common.MoPub (not served here): it records the
// initialisation, which completes on the main looper; there is no network. The lifecycle calls
// do nothing.
package com.mopub.common

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object MoPub {
    private var initialized = false
    var configuration: SdkConfiguration? = null
        private set

    @JvmStatic
    fun initializeSdk(context: Context, configuration: SdkConfiguration, listener: SdkInitializationListener?) {
        this.configuration = configuration
        Handler(Looper.getMainLooper()).post {
            initialized = true
            listener?.onInitializationFinished()
        }
    }

    @JvmStatic
    fun isSdkInitialized(): Boolean = initialized

    @JvmStatic
    fun onCreate(activity: Activity) {}

    @JvmStatic
    fun onStart(activity: Activity) {}

    @JvmStatic
    fun onResume(activity: Activity) {}

    @JvmStatic
    fun onPause(activity: Activity) {}

    @JvmStatic
    fun onStop(activity: Activity) {}

    @JvmStatic
    fun onDestroy(activity: Activity) {}
}
