// Stand-in for the MoPub SDK's MoPubInterstitial (not served here). No network: load for a
// non-empty unit id reports loaded on the main looper, an empty id reports MISSING_AD_UNIT_ID;
// show reports shown, then dismissed.
package com.mopub.mobileads

import android.app.Activity
import android.os.Handler
import android.os.Looper

class MoPubInterstitial(val activity: Activity, private val adUnitId: String) {
    interface InterstitialAdListener {
        fun onInterstitialLoaded(interstitial: MoPubInterstitial?)
        fun onInterstitialFailed(interstitial: MoPubInterstitial?, errorCode: MoPubErrorCode?)
        fun onInterstitialShown(interstitial: MoPubInterstitial?)
        fun onInterstitialClicked(interstitial: MoPubInterstitial?)
        fun onInterstitialDismissed(interstitial: MoPubInterstitial?)
    }

    private var listener: InterstitialAdListener? = null
    var isReady = false
        private set

    fun setInterstitialAdListener(interstitialAdListener: InterstitialAdListener?) {
        listener = interstitialAdListener
    }

    fun load() {
        Handler(Looper.getMainLooper()).post {
            if (adUnitId.isEmpty()) {
                listener?.onInterstitialFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID)
            } else {
                isReady = true
                listener?.onInterstitialLoaded(this)
            }
        }
    }

    fun show() {
        if (!isReady) return
        isReady = false
        Handler(Looper.getMainLooper()).post {
            listener?.onInterstitialShown(this)
            listener?.onInterstitialDismissed(this)
        }
    }

    fun destroy() {
        listener = null
        isReady = false
    }
}
