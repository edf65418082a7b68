// Stand-in for the MoPub SDK's nativeads.MoPubNative (not served here). No network: a request
// for a non-empty unit id hands the listener a placeholder NativeAd on the main looper; an empty
// id reports EMPTY_AD_RESPONSE.
package com.mopub.nativeads

import android.content.Context
import android.os.Handler
import android.os.Looper

class MoPubNative(val context: Context, private val adUnitId: String, private var listener: MoPubNativeNetworkListener?) {
    interface MoPubNativeNetworkListener {
        fun onNativeLoad(ad: NativeAd?)
        fun onNativeFail(errorCode: NativeErrorCode?)
    }

    private var renderer: MoPubStaticNativeAdRenderer? = null

    fun registerAdRenderer(adRenderer: MoPubStaticNativeAdRenderer) {
        renderer = adRenderer
    }

    fun makeRequest() {
        val adRenderer = renderer
        Handler(Looper.getMainLooper()).post {
            if (adUnitId.isEmpty()) {
                listener?.onNativeFail(NativeErrorCode.EMPTY_AD_RESPONSE)
            } else {
                listener?.onNativeLoad(NativeAd(adRenderer))
            }
        }
    }

    fun destroy() {
        listener = null
    }
}
