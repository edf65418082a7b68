package app.placeholder

import app.ads.AdRemovalSettings
import app.ads2.AdSettings
import javax.inject.Provider

/** The ad settings are those of the ad-removal purchase. */
class NetworkModule(private val module: Sentinel, private val settings: Provider<AdRemovalSettings>) :
    Provider<AdSettings> {
    override fun get(): AdSettings = settings.get()
}
