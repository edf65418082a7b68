// Stand-in for the Chartboost SDK 8.x static facade com.chartboost.sdk.Chartboost (shrunk
// d.j.a.a; not served here): j = addDataUseConsent, p = cacheInterstitial, q = cacheRewardedVideo,
// t = hasInterstitial, u = hasRewardedVideo, x = setDelegate, z = showInterstitial,
// A = showRewardedVideo. No network: once started with a non-empty app id, a cache request
// reports cached on the main looper, otherwise it reports failed (NO_AD_FOUND); show reports
// dismissed.
package d.j.a

import android.content.Context
import android.os.Handler
import android.os.Looper
import d.k.a.f
import d.k.a.i.a.b

object a {
    var consent: d.k.a.k.a.c? = null
        private set
    var appId: String? = null
        private set
    var loggingLevel: d.k.a.h.a.a_2? = null
        private set
    private var delegate: f? = null
    private val interstitials = HashSet<String>()
    private val rewardedVideos = HashSet<String>()

    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    @JvmStatic
    fun startWithAppId(context: Context, appId: String?, appSignature: String?) {
        this.appId = appId
    }

    @JvmStatic
    fun setLoggingLevel(level: d.k.a.h.a.a_2) {
        loggingLevel = level
    }

    @JvmStatic
    fun j(context: Context, dataUseConsent: d.k.a.k.a.c) {
        consent = dataUseConsent
    }

    @JvmStatic
    fun x(chartboostDelegate: f?) {
        delegate = chartboostDelegate
    }

    @JvmStatic
    fun p(location: String) {
        post {
            if (appId.isNullOrEmpty()) {
                delegate?.didFailToLoadInterstitial(location, b.NO_AD_FOUND)
            } else {
                interstitials.add(location)
                delegate?.didCacheInterstitial(location)
            }
        }
    }

    @JvmStatic
    fun q(location: String) {
        post {
            if (appId.isNullOrEmpty()) {
                delegate?.didFailToLoadRewardedVideo(location, b.NO_AD_FOUND)
            } else {
                rewardedVideos.add(location)
                delegate?.didCacheRewardedVideo(location)
            }
        }
    }

    @JvmStatic
    fun t(location: String): Boolean = location in interstitials

    @JvmStatic
    fun u(location: String): Boolean = location in rewardedVideos

    @JvmStatic
    fun z(location: String) {
        if (interstitials.remove(location)) post { delegate?.didDismissInterstitial(location) }
    }

    @JvmStatic
    fun A(location: String) {
        if (rewardedVideos.remove(location)) post { delegate?.didDismissRewardedVideo(location) }
    }
}
