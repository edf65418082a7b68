// Stand-in for the MoPub SDK's nativeads.NativeAd (not served here): a plain placeholder ad
// whose title is "Ad".
package com.mopub.nativeads

class NativeAd(val renderer: MoPubStaticNativeAdRenderer?) {
    val title = "Ad"
    val callToAction = "Open"
    var isDestroyed = false
        private set

    fun destroy() {
        isDestroyed = true
    }
}
