/*
 * Pairs an AdSettings with its own AdSourceChain registry.
 */
package ads.flow

import app.ads.AdRegistry
import app.ads.AdSettings
import ads.source.chain.AdSourceChain

class SettingsHolder(val adSettings: AdSettings) {
    val registry: AdRegistry = AdSourceChain()
}
