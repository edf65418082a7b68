package ads.flow

import app.ads.AdRegistry
import app.ads.AdSettings
import ads.source.chain.AdSourceChain

class AdShower(private val adSettings: AdSettings) {
    val registry: AdRegistry = AdSourceChain()

    /**
     * Returns true only when an ad was found and attached. Disabled settings, no ad or any
     * thrown error all give false.
     */
    fun tryShow(adContainer: Any): Boolean {
        if (!adSettings.isEnabled) {
            return false
        } else {
            try {
                val ad = registry.firstReadyAd(adSettings)
                if (ad != null) {
                    ad.attach(adContainer, null, null)
                    return true
                }
            } catch (th: Throwable) {
                timber.log.Timber.e(th)
            }
            return false
        }
    }

    /** The load request of this placement: it should load while ads are on and its ad is not ready. */
    val request = Request()
    val loader = Loader()

    inner class Request {
        fun shouldLoad(): Boolean = adSettings.isEnabled && registry.firstReadyAd(adSettings)?.isReady() == false
    }

    inner class Loader {
        fun load(request: Request) {
            registry.firstReadyAd(adSettings)?.load()
        }
    }
}
