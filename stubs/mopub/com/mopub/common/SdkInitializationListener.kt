// Stand-in for the MoPub SDK's SdkInitializationListener (not served here).
package com.mopub.common

interface SdkInitializationListener {
    fun onInitializationFinished()
}
