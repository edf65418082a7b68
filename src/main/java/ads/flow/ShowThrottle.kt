package ads.flow

import app.ads.AdRegistry
import app.ads.AdSettings
import ads.source.chain.AdSourceChain
import java.util.Random

class ShowThrottle constructor(private val adSettings: AdSettings) {
    companion object {
        private val intervals = intArrayOf(4, 5, 6)
    }

    private var counter: Int = 0
    /**
     * The first ad waits for 4 skipped calls; later gaps are drawn at random from intervals.
     */
    private var threshold = intervals[0]
    val registry: AdRegistry = AdSourceChain()

    fun rollChance(limit: Int): Boolean {
        // With limit 6, this is true only when nextInt returns 3, about one call in six. A limit
        // of 0 or less uses 3.
        return Random().nextInt(if (limit > 0) limit else 3) == (if (limit > 0) limit else 3) / 2
    }

    /** Whether a call should force the ad at once: a roll against the config's interstitialChance. */
    fun shouldShow(config: com.code.domain.app.model.AppConfig): Boolean = rollChance(config.interstitialChance)

    // Unless forced, an ad is shown only after a randomly chosen number of skipped calls
    fun maybeShow(container: Any, force: Boolean?) {
        if (!adSettings.isEnabled) {
            return
        }
        // true resets the count and shows at once; false or null waits for the count.
        if (force == true) {
            counter = 0
        }
        if (force != true) {
            // With a threshold of 5, calls 1 to 5 only count up, and call 6 shows the ad and draws
            // a new threshold.
            if (counter < threshold) {
                counter++
                return
            } else {
                threshold = intervals[Random().nextInt(intervals.size)]
                counter = 0
            }
        }
        counter = 0
        try {
            registry.firstReadyAd(adSettings)?.attach(container, null, null)
        } catch (th: Throwable) {
            timber.log.Timber.e(th)
        }
    }
}
