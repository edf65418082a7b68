package app.placeholder

import ads.flow.SettingsHolder
import app.ads2.AdSettings
import javax.inject.Provider

class PreferenceModule(private val module: Sentinel, private val adSettings: Provider<AdSettings>) :
    Provider<SettingsHolder> {
    override fun get(): SettingsHolder = SettingsHolder(adSettings.get())
}
