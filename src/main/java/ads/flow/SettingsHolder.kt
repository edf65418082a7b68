package ads.flow

import app.ads2.AdRegistry
import app.ads2.AdSettings
import ads.source.chain.AdSourceChain

/**
 * Pairs the settings with a fresh AdSourceChain registry for each instance.
 */
class SettingsHolder(val adSettings: AdSettings) {
    val registry: AdRegistry = AdSourceChain()
}
