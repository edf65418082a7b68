// Stand-in for Play services Ads 19.x AdView (not served here). No network: a load for a
// non-empty unit id shows the placeholder and reports loaded on the main looper; an empty id
// reports failed to load with code 1 (invalid request).
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
    var adUnitId: String? = null
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {
        PlaceholderAd.post {
            if (adUnitId.isNullOrEmpty()) {
                adListener?.onAdFailedToLoad(1)
            } else {
                removeAllViews()
                val size = adSize
                val density = resources.displayMetrics.density
                val height = if (size != null && size.height > 0) (size.height * density).toInt() else LayoutParams.WRAP_CONTENT
                addView(PlaceholderAd.view(context), LayoutParams(LayoutParams.MATCH_PARENT, height))
                adListener?.onAdLoaded()
            }
        }
    }

    fun destroy() {
        adListener = null
        removeAllViews()
    }
}
