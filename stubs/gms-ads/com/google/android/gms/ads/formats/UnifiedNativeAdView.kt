// Stand-in for Play services Ads 19.x formats.UnifiedNativeAdView (not served here): a plain
// FrameLayout that keeps the asset views and the ad it was given.
package com.google.android.gms.ads.formats

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class UnifiedNativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var assetViews = HashMap<String, View>()
        private set
    var nativeAd: UnifiedNativeAd? = null
        private set

    fun setMediaView(view: MediaView) { assetViews["media"] = view }
    fun setHeadlineView(view: View) { assetViews["headline"] = view }
    fun setBodyView(view: View) { assetViews["body"] = view }
    fun setIconView(view: View) { assetViews["icon"] = view }
    fun setCallToActionView(view: View) { assetViews["cta"] = view }
    fun setAdChoicesView(view: AdChoicesView) { assetViews["adchoices"] = view }
    fun setStarRatingView(view: View) { assetViews["rating"] = view }
    fun setNativeAd(ad: UnifiedNativeAd) { nativeAd = ad }
}
