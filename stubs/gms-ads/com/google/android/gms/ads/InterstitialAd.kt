// Stand-in for Play services Ads 19.x InterstitialAd (not served here). No network: a load for a
// non-empty unit id reports loaded on the main looper, an empty id reports failed (code 1); show
// reports opened, then closed.
package com.google.android.gms.ads

import android.content.Context

class InterstitialAd(val context: Context) {
    private var listener: AdListener? = null
    private var adUnitId: String? = null
    private var loaded = false

    fun setAdListener(adListener: AdListener) {
        listener = adListener
    }

    fun setAdUnitId(unitId: String?) {
        adUnitId = unitId
    }

    fun isLoaded(): Boolean = loaded

    fun loadAd(request: AdRequest) {
        PlaceholderAd.post {
            if (adUnitId.isNullOrEmpty()) {
                listener?.onAdFailedToLoad(1)
            } else {
                loaded = true
                listener?.onAdLoaded()
            }
        }
    }

    fun show() {
        if (!loaded) return
        loaded = false
        PlaceholderAd.post {
            listener?.onAdOpened()
            listener?.onAdClosed()
        }
    }
}
