/*
 * Built like NativeAdExitShowerFactory and NativeAdShowerFactory: a new AdShower over the supplied
 * AdSettings on each get.
 */
package app.di.module

import ads.flow.AdShower
import app.ads.AdSettings
import javax.inject.Provider

class NativeAdBannerShowerFactory(private val module: AdsModule, private val adSettings: Provider<AdSettings>) :
    Provider<AdShower> {
    override fun get(): AdShower = AdShower(adSettings.get())
}
