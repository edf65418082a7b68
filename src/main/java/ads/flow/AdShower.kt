package ads.flow

import app.ads2.AdRegistry
import app.ads2.AdSettings
import ads.source.chain.AdSourceChain

class AdShower(private val adSettings: AdSettings) {
    val registry: AdRegistry = AdSourceChain()

    /**
     * Returns true only when a banner was created and attached. Disabled settings, no banner or
     * any thrown error all give false.
     */
    fun tryShow(adContainer: Any): Boolean {
        if (!adSettings.isEnabled) {
            return false
        } else {
            try {
                val bannerAd = registry.createBanner(adSettings)
                if (bannerAd != null) {
                    bannerAd.attach(adContainer, null, null)
                    return true
                }
            } catch (th: Throwable) {
                timber.log.Timber.e(th)
            }
            return false
        }
    }

}
