/*
 * Supplies a new ShowThrottle over the provided AdSettings each time get is called, keeping no
 * instance.
 */
package app.di.module

import ads.flow.ShowThrottle
import app.ads.AdSettings
import javax.inject.Provider

class ShowThrottleFactory(private val module: AdsModule, private val adSettings: Provider<AdSettings>) :
    Provider<ShowThrottle> {
    override fun get(): ShowThrottle = ShowThrottle(adSettings.get())
}
