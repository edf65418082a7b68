/*
 * Builds a new AdDispatcher on each get, from whatever AdSettings the provider supplies at that
 * moment.
 */
package app.di.module

import ads.flow.AdDispatcher
import app.ads.AdSettings
import javax.inject.Provider

class AdDispatcherFactory(private val module: AdsModule, private val adSettings: Provider<AdSettings>) :
    Provider<AdDispatcher> {
    override fun get(): AdDispatcher = AdDispatcher(adSettings.get())
}
