/*
 * Creates and tears down the ad networks named in the allowed sources, and forwards Activity
 * lifecycle calls to MoPub. initialize creates each enabled network only when ad settings report
 * ads enabled, and it stores the sources. onDestroy then uses those stored sources to destroy only
 * the registries whose source lists are non-empty, and it clears every network field. Lifecycle
 * forwarding depends on the MoPub field, so it does nothing before a MoPub network is created or
 * after onDestroy.
 */
package app.ads

import android.app.Activity
import android.content.Context
import app.assets.AssetStore
import ads.admob.AdmobProvider
import ads.chartboost.ChartboostNetwork
import ads.mopub.MoPubNetwork
import com.mopub.common.MoPub
import java.util.HashMap

open class BannerAdManager(private val assets: AssetStore) : AdManager() {

    private var chartboostNetwork: ChartboostNetwork? = null
    private var admobNetwork: AdmobProvider? = null
    private var mopubNetwork: MoPubNetwork? = null
    private var adSources: AllowedAdSources? = null

    override fun onPause(activity: Activity) {
        // The static MoPub call is made only when a MoPub network was created, and the let value
        // itself goes unused.
        mopubNetwork?.let { MoPub.onPause(activity) }
    }

    override fun onStop(activity: Activity) {
        mopubNetwork?.let { MoPub.onStop(activity) }
    }

    override fun onStart(activity: Activity) {
        mopubNetwork?.let { MoPub.onStart(activity) }
    }

    override fun onDestroy(activity: Activity) {
        // Marks the AdMob provider as not loaded before its reference is dropped below.
        admobNetwork?.let { it.loaded = false }
        mopubNetwork?.let { MoPub.onDestroy(activity) }

        // This step is skipped while no sources have been stored, for example when initialize
        // returned early on its first call.
        adSources?.let { ads ->
            if (ads.interstitialAdSources.isNotEmpty())
                interstitial.get().registry.destroy()
            if (ads.bannerAdSources.isNotEmpty())
                banner.get().registry.destroy()
            // One native source list governs both the native and the native-exit registries.
            if (ads.nativeAdSources.isNotEmpty()) {
                nativeAd.get().registry.destroy()
                nativeAdExit.get().registry.destroy()
            }
            if (ads.nativeAdBannerSources.isNotEmpty())
                nativeAdBanner.get().registry.destroy()
        }

        chartboostNetwork = null
        admobNetwork = null
        mopubNetwork = null
    }

    override fun onResume(activity: Activity) {
        mopubNetwork?.let { MoPub.onResume(activity) }
    }

    override fun initialize(context: Context, allowAdSources: AllowedAdSources) {
        // With ads disabled, no sources are stored and no network is created.
        if (!adSettings.get().isEnabled) {
            return
        }
        adSources = allowAdSources
        val adMap: HashMap<String, String> = assets.assets
        if (allowAdSources.enabledAdSources.contains("admob")) {
            admobNetwork = AdmobProvider()
            admobNetwork!!.load(
                context.applicationContext,
                adSettings.get(),
                adMap,
                allowAdSources,
                this
            )
        }
        if (allowAdSources.enabledAdSources.contains("chartboost")) {
            chartboostNetwork = ChartboostNetwork()
            chartboostNetwork!!.load(
                context.applicationContext,
                adSettings.get(),
                adMap,
                allowAdSources,
                this
            )
        }
        if (allowAdSources.enabledAdSources
                .contains("mopub")
        ) {
            mopubNetwork = MoPubNetwork()
            // Unlike AdMob and Chartboost, MoPub receives the passed context rather than the
            // application context.
            mopubNetwork!!.load(
                context,
                adSettings.get(),
                adMap,
                allowAdSources,
                this
            )
        }
    }
}
