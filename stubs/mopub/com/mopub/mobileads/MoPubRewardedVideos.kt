// Stand-in for the MoPub SDK's MoPubRewardedVideos and MoPubRewardedVideoListener (not served
// here). No network: a load for a non-empty unit id reports loaded on the main looper, an empty
// id reports MISSING_AD_UNIT_ID; show reports started, then closed.
package com.mopub.mobileads

import android.os.Handler
import android.os.Looper

interface MoPubRewardedVideoListener {
    fun onRewardedVideoLoadSuccess(adUnitId: String)
    fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode)
    fun onRewardedVideoStarted(adUnitId: String)
    fun onRewardedVideoClosed(adUnitId: String)
}

object MoPubRewardedVideos {
    private var listener: MoPubRewardedVideoListener? = null
    private val loaded = HashSet<String>()

    @JvmStatic
    fun setRewardedVideoListener(rewardedVideoListener: MoPubRewardedVideoListener?) {
        listener = rewardedVideoListener
    }

    @JvmStatic
    fun loadRewardedVideo(adUnitId: String) {
        Handler(Looper.getMainLooper()).post {
            if (adUnitId.isEmpty()) {
                listener?.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.MISSING_AD_UNIT_ID)
            } else {
                loaded.add(adUnitId)
                listener?.onRewardedVideoLoadSuccess(adUnitId)
            }
        }
    }

    @JvmStatic
    fun hasRewardedVideo(adUnitId: String): Boolean = adUnitId in loaded

    @JvmStatic
    fun showRewardedVideo(adUnitId: String) {
        if (!loaded.remove(adUnitId)) return
        Handler(Looper.getMainLooper()).post {
            listener?.onRewardedVideoStarted(adUnitId)
            listener?.onRewardedVideoClosed(adUnitId)
        }
    }
}
