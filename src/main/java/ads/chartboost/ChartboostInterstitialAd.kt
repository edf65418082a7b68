package ads.chartboost

import android.content.Context
import app.ads.AdInfo
import app.ads.AdInstance
import app.ads.EventListener

class ChartboostInterstitialAd(context: Context, private val delegate: ChartboostDelegate, private val adUnit: AdInfo): AdInstance() {
    /**
     * The location is fixed, so every interstitial instance queries and shows the same one.
     */
    private val location = "Default"

    inner class InterstitialCallback() : ChartboostAdListener {
        /**
         * Interstitial completion carries no reward, so nothing is forwarded.
         */
        override fun onComplete(amount: Int) {
            // do nothing
        }

        override fun onDismiss() {
            d.j.a.a.p(location)
        }

        override fun onCached() {
            timber.log.Timber.d("Chartboost interstitial loaded")
        }

        override fun onFailed(error: String) {
            timber.log.Timber.w("Chartboost interstitial failed $error")
        }
    }

    init {
        d.j.a.a.p(location)
        val level = d.k.a.h.a.a_2.NONE
        level.toString()
        d.j.a.a.setLoggingLevel(level)
        // Overwrites any interstitial listener a previous instance set on the shared delegate.
        delegate.interstitialListener = InterstitialCallback()
    }

    override fun destroy() {
        delegate.interstitialListener = null
    }

    override fun getInfo(): AdInfo {
        return adUnit
    }

    override fun isReady(): Boolean {
        return d.j.a.a.t(location)
    }

    override fun load() {
        d.j.a.a.p(location)
    }

    /**
     * No EventListener is kept, so callers receive no events for interstitials. Shows via z when t
     * reports true, otherwise calls p.
     */
    override fun attach(container: Any, listener: EventListener?, extras: Map<String, Any>?) {
        if (d.j.a.a.t(location)) {
            d.j.a.a.z(location)
        } else {
            d.j.a.a.p(location)
        }
    }

}
