/*
 * When invoked while the activity's ad settings are enabled, this resets those settings. It then
 * starts a coroutine tied to the activity's lifecycle, loads the cached config, and initializes
 * the ad manager with five ad source lists. Each list is picked by selectNonEmpty from the cached
 * config's value and the value in a default AppConfig.
 */
package app.di.repository

import androidx.lifecycle.lifecycleScope
import app.ads.AllowedAdSources
import app.config.local.ConfigLoader
import com.code.app.view.main.lockscreen.LockScreenPlayerActivity
import com.code.domain.app.model.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdSettingsCheckAction (private val activity: LockScreenPlayerActivity) : Function0<Unit> {
    override fun invoke() {
        if (activity.adSettings.get().isEnabled)
        {
            activity.adSettings.get().reset()
            // lifecycleScope cancels this coroutine if the activity is destroyed before
            // initialization finishes.
            activity.lifecycleScope.launch {
                withContext(Dispatchers.Default) {
                    // A freshly built AppConfig supplies the default list for each source type.
                    val fallback = AppConfig()
                    val config = ConfigLoader.cacheConfig(null)

                    activity.adManager.get().initialize(activity, AllowedAdSources(
                        activity.selectNonEmpty(config.enabledAdSources, fallback.enabledAdSources),
                        activity.selectNonEmpty(config.bannerAdSources, fallback.bannerAdSources),
                        activity.selectNonEmpty(config.fullscreenAdSources, fallback.fullscreenAdSources),
                        activity.selectNonEmpty(config.nativeDetailsAdSources, fallback.nativeDetailsAdSources),
                        activity.selectNonEmpty(config.nativeBannerAdSources, fallback.nativeBannerAdSources)
                    ))

                }
            }
        }
    }
}
