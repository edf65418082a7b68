// Stand-in for Play services Ads 19.x AdLoader and AdLoader.Builder (not served here). No
// network: loadAds for a non-empty unit id hands the native listener that many placeholder ads on
// the main looper; an empty id reports failed to load (code 1).
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd

class AdLoader private constructor(private val builder: Builder) {
    private var loading = false

    class Builder(val context: Context, val adUnitId: String?) {
        var nativeListener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener? = null
        var adListener: AdListener? = null
        var options: NativeAdOptions? = null

        fun forUnifiedNativeAd(listener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener) = apply { nativeListener = listener }
        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        fun withNativeAdOptions(nativeAdOptions: NativeAdOptions) = apply { options = nativeAdOptions }
        fun build() = AdLoader(this)
    }

    fun isLoading(): Boolean = loading

    fun loadAds(request: AdRequest, count: Int) {
        loading = true
        PlaceholderAd.post {
            loading = false
            if (builder.adUnitId.isNullOrEmpty()) {
                builder.adListener?.onAdFailedToLoad(1)
            } else {
                repeat(count) { builder.nativeListener?.onUnifiedNativeAdLoaded(UnifiedNativeAd()) }
                builder.adListener?.onAdLoaded()
            }
        }
    }
}
