/*
 * Wraps the SDK's global interstitial calls for one fixed location. Construction starts caching
 * and installs an InterstitialCallback into the shared delegate. After each dismissal the callback
 * caches again, so isReady() can turn true for the next show.
 */
package ads.chartboost

import android.content.Context
import app.ads.AdInfo
import app.ads.AdInstance
import app.ads.EventListener
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.Libraries.CBLogging

class ChartboostInterstitialAd(context: Context, private val delegate: ChartboostDelegate, private val adUnit: AdInfo): AdInstance() {
    /**
     * Every cache, check and show call in this class uses this single location.
     */
    private val location = "Default"

    inner class InterstitialCallback() : ChartboostAdListener {
        override fun onComplete(amount: Int) {
            // do nothing
        }

        /**
         * Re-caching here readies the next interstitial without the caller having to call load().
         */
        override fun onDismiss() {
            Chartboost.cacheInterstitial(location)
        }

        override fun onCached() {
            timber.log.Timber.d("Chartboost interstitial loaded")
        }

        override fun onFailed(error: String) {
            timber.log.Timber.w("Chartboost interstitial failed $error")
        }
    }

    /**
     * setLoggingLevel is a global SDK setting. Setting the delegate slot replaces any listener an
     * earlier interstitial instance installed.
     */
    init {
        Chartboost.cacheInterstitial(location)
        Chartboost.setLoggingLevel(CBLogging.Level.NONE)
        delegate.interstitialListener = InterstitialCallback()
    }

    override fun destroy() {
        // Only clears the delegate slot; an interstitial already cached stays cached in the SDK.
        delegate.interstitialListener = null
    }

    override fun getInfo(): AdInfo {
        return adUnit
    }

    override fun isReady(): Boolean {
        return Chartboost.hasInterstitial(location)
    }

    override fun load() {
        Chartboost.cacheInterstitial(location)
    }

    /**
     * No EventListener is kept, so callers receive no events for interstitials. Shows via showInterstitial
     * when hasInterstitial reports true, otherwise calls cacheInterstitial.
     */
    override fun attach(container: Any, listener: EventListener?, extras: Map<String, Any>?) {
        if (Chartboost.hasInterstitial(location)) {
            Chartboost.showInterstitial(location)
        } else {
            Chartboost.cacheInterstitial(location)
        }
    }

}
