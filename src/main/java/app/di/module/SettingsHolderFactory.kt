/*
 * Wraps the AdSettings from the provider in a new SettingsHolder on each get; nothing is cached
 * between calls.
 */
package app.di.module

import ads.flow.SettingsHolder
import app.ads.AdSettings
import javax.inject.Provider

class SettingsHolderFactory(private val module: AdsModule, private val adSettings: Provider<AdSettings>) :
    Provider<SettingsHolder> {
    override fun get(): SettingsHolder = SettingsHolder(adSettings.get())
}
