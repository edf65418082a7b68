package app.di.module

import app.ads.AdRemovalSettings
import app.ads.AdSettings
import javax.inject.Provider

/** The ad settings are those of the ad-removal purchase. */
class AdSettingsFactory(private val module: AdsModule, private val settings: Provider<AdRemovalSettings>) :
    Provider<AdSettings> {
    override fun get(): AdSettings = settings.get()
}
