package app.placeholder

import ads.flow.AdDispatcher
import app.ads2.AdSettings
import javax.inject.Provider

class DatabaseModule(private val module: Sentinel, private val adSettings: Provider<AdSettings>) :
    Provider<AdDispatcher> {
    override fun get(): AdDispatcher = AdDispatcher(adSettings.get())
}
