package app.placeholder

import ads.flow.ShowThrottle
import app.ads2.AdSettings
import javax.inject.Provider

class PlayerModule(private val module: Sentinel, private val adSettings: Provider<AdSettings>) :
    Provider<ShowThrottle> {
    override fun get(): ShowThrottle = ShowThrottle(adSettings.get())
}
