/*
 * Holds lazily injected per-format ad controllers and settings, plus activity lifecycle hooks;
 * only initialize and onResume must be implemented. Every lateinit field must be assigned before
 * use, since BaseAdAdapter reaches each one through get().
 */
package app.ads

import android.app.Activity
import android.content.Context
import ads.flow.AdDispatcher
import ads.flow.AdShower
import ads.flow.SettingsHolder
import ads.flow.ShowThrottle

abstract class AdManager {
    lateinit var interstitial: dagger.Lazy<ShowThrottle>
    lateinit var rewarded: dagger.Lazy<SettingsHolder>
    lateinit var banner: dagger.Lazy<AdDispatcher>
    lateinit var nativeAd: dagger.Lazy<AdShower>
    lateinit var nativeAdExit: dagger.Lazy<AdShower>
    lateinit var nativeAdBanner: dagger.Lazy<AdShower>
    lateinit var adSettings: dagger.Lazy<AdSettings>

    abstract fun initialize(context: Context, allowedAdSources: AllowedAdSources)
    open fun onStart(activity: Activity) {}
    abstract fun onResume(activity: Activity)
    open fun onPause(activity: Activity) {}
    open fun onStop(activity: Activity) {}
    open fun onDestroy(activity: Activity) {}
}
