/*
 * Shows an ad in a container and, when it reports failure, swaps in the next ad from its own
 * AdSourceChain registry. showAd passes a FallbackListener into attach, and that listener calls
 * showAd again on code -1, so failures chain until nextAd returns null. Any other code clears the
 * listener's references.
 */
package ads.flow

import app.ads.AdInstance
import app.ads.AdRegistry
import app.ads.AdSettings
import app.ads.EventListener
import ads.source.chain.AdSourceChain

class AdDispatcher(val adSettings: AdSettings) {
    val registry: AdRegistry = AdSourceChain()

    fun showAd(ad: AdInstance?, container: Any?, mrec: Boolean) {
        ad ?: return
        container ?: return

        val listener = FallbackListener(registry, container, mrec)
        // use_mrec is the key MoPubBannerAd.attach reads to choose the MRec unit id and the 250
        // height.
        ad.attach(container, listener, hashMapOf("use_mrec" to mrec))
    }

    inner class FallbackListener(
        var registry: AdRegistry?,
        var container: Any?,
        val useMrec: Boolean
    ) : EventListener {

        // -1 reports a failed ad: the next one from the registry is shown in its place
        override fun onEvent(code: Int, payload: Any?) {
            if (container != null && registry != null) {
                if (code == -1) {
                    registry?.nextAd(adSettings)?.apply { showAd(this, container, useMrec) }
                } else {
                    container = null
                    registry = null
                }
            } else {
                container = null
                registry = null
            }
        }
    }
}
