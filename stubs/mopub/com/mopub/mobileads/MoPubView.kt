// Stand-in for the MoPub SDK's MoPubView banner (not served here). No network: loadAd for a
// non-empty unit id shows a plain placeholder (one solid shape with the word "Ad") and reports
// loaded on the main looper; an empty id reports MISSING_AD_UNIT_ID.
package com.mopub.mobileads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class MoPubView(context: Context) : FrameLayout(context) {
    enum class MoPubAdSize(val height: Int) { HEIGHT_50(50), HEIGHT_250(250) }

    interface BannerAdListener {
        fun onBannerLoaded(banner: MoPubView)
        fun onBannerFailed(banner: MoPubView?, errorCode: MoPubErrorCode?)
        fun onBannerClicked(banner: MoPubView?)
        fun onBannerExpanded(banner: MoPubView?)
        fun onBannerCollapsed(banner: MoPubView?)
    }

    var adUnitId: String? = null
    private var listener: BannerAdListener? = null
    private var adSize = MoPubAdSize.HEIGHT_50

    fun setBannerAdListener(bannerAdListener: BannerAdListener?) {
        listener = bannerAdListener
    }

    fun setAdSize(size: MoPubAdSize) {
        adSize = size
    }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            if (adUnitId.isNullOrEmpty()) {
                listener?.onBannerFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID)
            } else {
                removeAllViews()
                val placeholder = TextView(context).apply {
                    text = "Ad"
                    gravity = Gravity.CENTER
                    setTextColor(Color.WHITE)
                    setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0))
                }
                addView(placeholder, LayoutParams(LayoutParams.MATCH_PARENT,
                    (adSize.height * resources.displayMetrics.density).toInt()))
                listener?.onBannerLoaded(this)
            }
        }
    }

    fun destroy() {
        listener = null
        removeAllViews()
    }
}
