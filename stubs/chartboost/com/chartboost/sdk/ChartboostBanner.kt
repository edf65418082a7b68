// Stand-in for the Chartboost SDK 8.x ChartboostBanner view (not served here). No network: cache, once the SDK was started with a non-empty app id, reports
// cached on the main looper, otherwise a NO_AD_FOUND cache error; show shows a plain placeholder
// (one solid shape with the word "Ad") and reports shown.
package com.chartboost.sdk

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.chartboost.sdk.Banner.BannerSize
import com.chartboost.sdk.Events.ChartboostCacheError
import com.chartboost.sdk.Events.ChartboostCacheEvent
import com.chartboost.sdk.Events.ChartboostShowEvent

class ChartboostBanner(context: Context, val location: String, val size: BannerSize, private var listener: ChartboostBannerListener?) : FrameLayout(context) {
    var refreshesContent = false
        private set

    fun setListener(bannerListener: ChartboostBannerListener?) {
        listener = bannerListener
    }

    fun setAutomaticallyRefreshesContent(refresh: Boolean) {
        refreshesContent = refresh
    }

    fun cache() {
        Handler(Looper.getMainLooper()).post {
            if (Chartboost.appId.isNullOrEmpty()) {
                listener?.onAdCached(ChartboostCacheEvent(location), ChartboostCacheError(ChartboostCacheError.Code.NO_AD_FOUND))
            } else {
                listener?.onAdCached(ChartboostCacheEvent(location), null)
            }
        }
    }

    fun show() {
        removeAllViews()
        val density = resources.displayMetrics.density
        addView(TextView(context).apply {
            text = "Ad"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.rgb(0xC6, 0x28, 0x28))
        }, LayoutParams((size.width * density).toInt(), (size.height * density).toInt()))
        listener?.onAdShown(ChartboostShowEvent(location), null)
    }

    fun detachBanner() {
        listener = null
        removeAllViews()
    }
}
