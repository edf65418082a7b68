package app.placeholder

import ads.flow.AdShower
import app.ads2.AdSettings
import javax.inject.Provider

class EqualizerModule(private val module: Sentinel, private val adSettings: Provider<AdSettings>) :
    Provider<AdShower> {
    override fun get(): AdShower = AdShower(adSettings.get())
}
