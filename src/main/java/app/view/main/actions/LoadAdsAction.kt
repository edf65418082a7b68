/*
 * Starts ad loading for the main activity. It resets ad settings and stops if ads are disabled.
 * Otherwise, once the activity is at least created, it initializes the ad manager from the cached
 * config, preloads the exit native ad if needed, then loads the banner. The two Default-dispatcher
 * blocks run one after the other, so preloading always follows initialization.
 */
package app.view.main.actions

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import app.ads.AllowedAdSources
import app.config.local.ConfigLoader
import com.code.app.ads.BannerAdContainerView
import com.code.app.view.main.MainActivity
import com.lockscreen.musicplayer.lockscreenplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class LoadAdsAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // reset is called before isEnabled is read, so it runs even when ads end up off.
        activity.adSettings.get().reset()

        if (!activity.adSettings.get().isEnabled) {
            return
        }

        activity.lifecycleScope.launch {
            activity.whenCreated {
                withContext(Dispatchers.Default) {
                    val initializeConfig = ConfigLoader.readCachedConfig(activity)
                    activity.adManager.get().initialize(activity, AllowedAdSources(initializeConfig.enabledAdSources, initializeConfig.bannerAdSources, initializeConfig.fullscreenAdSources, initializeConfig.nativeDetailsAdSources, initializeConfig.nativeBannerAdSources))
                }

                withContext(Dispatchers.Default) {
                    try {
                        val adShower = activity.adManager.get().nativeAdExit.get()
                        if (adShower.request.shouldLoad()) {
                            adShower.loader.load(adShower.request)
                        }
                    } catch (e: Throwable) {
                        // Preload errors are only logged, so the banner step still runs.
                        timber.log.Timber.e(e)
                    }
                }

                // Runs on the lifecycle scope's main dispatcher; if the view is absent, no banner
                // is loaded.
                val bannerAdContainer = activity.findViewById<BannerAdContainerView>(R.id.bannerAdContainer)
                bannerAdContainer?.loadBanner()
            }
        }
    }
}
