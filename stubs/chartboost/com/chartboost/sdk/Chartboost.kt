// Stand-in for the Chartboost SDK 8.x static facade com.chartboost.sdk.Chartboost (not served
// here). No network: once started with a non-empty app id, a cache request reports cached on the
// main looper, otherwise it reports failed (NO_AD_FOUND); show reports dismissed.
package com.chartboost.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.chartboost.sdk.Libraries.CBLogging
import com.chartboost.sdk.Model.CBError.CBImpressionError
import com.chartboost.sdk.Privacy.model.GDPR

object Chartboost {
    var consent: GDPR? = null
        private set
    var appId: String? = null
        private set
    var loggingLevel: CBLogging.Level? = null
        private set
    private var delegate: ChartboostDelegate? = null
    private val interstitials = HashSet<String>()
    private val rewardedVideos = HashSet<String>()

    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    /**
     * The context and appSignature are ignored here; the real SDK needs both to start.
     */
    @JvmStatic
    fun startWithAppId(context: Context, appId: String?, appSignature: String?) {
        this.appId = appId
    }

    @JvmStatic
    fun setLoggingLevel(level: CBLogging.Level) {
        loggingLevel = level
    }

    @JvmStatic
    fun addDataUseConsent(context: Context, dataUseConsent: GDPR) {
        consent = dataUseConsent
    }

    @JvmStatic
    fun setDelegate(chartboostDelegate: ChartboostDelegate?) {
        delegate = chartboostDelegate
    }

    @JvmStatic
    fun cacheInterstitial(location: String) {
        post {
            if (appId.isNullOrEmpty()) {
                delegate?.didFailToLoadInterstitial(location, CBImpressionError.NO_AD_FOUND)
            } else {
                interstitials.add(location)
                delegate?.didCacheInterstitial(location)
            }
        }
    }

    @JvmStatic
    fun cacheRewardedVideo(location: String) {
        post {
            if (appId.isNullOrEmpty()) {
                delegate?.didFailToLoadRewardedVideo(location, CBImpressionError.NO_AD_FOUND)
            } else {
                rewardedVideos.add(location)
                delegate?.didCacheRewardedVideo(location)
            }
        }
    }

    @JvmStatic
    fun hasInterstitial(location: String): Boolean = location in interstitials

    @JvmStatic
    fun hasRewardedVideo(location: String): Boolean = location in rewardedVideos

    /**
     * No ad appears here and only the dismissal is reported; the real SDK also calls
     * didDisplayInterstitial.
     */
    @JvmStatic
    fun showInterstitial(location: String) {
        if (interstitials.remove(location)) post { delegate?.didDismissInterstitial(location) }
    }

    /**
     * No video plays here, so didCompleteRewardedVideo never fires.
     */
    @JvmStatic
    fun showRewardedVideo(location: String) {
        if (rewardedVideos.remove(location)) post { delegate?.didDismissRewardedVideo(location) }
    }
}
