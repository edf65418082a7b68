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

    private var chartboostAd: ChartboostNetwork? = null
    private var admobAd: AdmobProvider? = null
    private var mopubAd: MoPubNetwork? = null
    private var adSources: AllowedAdSources? = null

    override fun onPause(activity: Activity) {
        // MoPub lifecycle calls are forwarded only after initialize created the MoPub network.
        mopubAd?.let { MoPub.onPause(activity) }
    }

    override fun onStop(activity: Activity) {
        mopubAd?.let { MoPub.onStop(activity) }
    }

    override fun onStart(activity: Activity) {
        mopubAd?.let { MoPub.onStart(activity) }
    }

    override fun onDestroy(activity: Activity) {
        admobAd?.let { it.loaded = false }
        mopubAd?.let { MoPub.onDestroy(activity) }

        // Registries are destroyed only for ad types that had allowed sources.
        adSources?.let { ads ->
            if (ads.interstitialAdSources.isNotEmpty())
                interstitial.get().registry.destroy()
            if (ads.bannerAdSources.isNotEmpty())
                banner.get().registry.destroy()
            if (ads.nativeAdSources.isNotEmpty()) {
                nativeAd.get().registry.destroy()
                nativeAdExit.get().registry.destroy()
            }
            if (ads.nativeAdBannerSources.isNotEmpty())
                nativeAdBanner.get().registry.destroy()
        }

        // Clearing the networks turns later lifecycle hooks into no-ops until initialize runs
        // again.
        chartboostAd = null
        admobAd = null
        mopubAd = null
    }

    override fun onResume(activity: Activity) {
        mopubAd?.let { MoPub.onResume(activity) }
    }

    override fun initialize(context: Context, allowAdSources: AllowedAdSources) {
        // With ads disabled nothing is stored, so destroy and every lifecycle hook do nothing.
        if (!adSettings.get().isEnabled) {
            return
        }
        adSources = allowAdSources
        val adMap: HashMap<String, String> = assets.assets
        // Networks load in a fixed order: AdMob, Chartboost, then MoPub.
        if (allowAdSources.enabledAdSources.contains("admob")) {
            admobAd = AdmobProvider()
            admobAd!!.load(
                context.applicationContext,
                adSettings.get(),
                adMap,
                allowAdSources,
                this
            )
        }
        if (allowAdSources.enabledAdSources.contains("chartboost")) {
            chartboostAd = ChartboostNetwork()
            chartboostAd!!.load(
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
            // MoPub gets the context as passed, unlike the others, which get the application
            // context.
            mopubAd = MoPubNetwork()
            mopubAd!!.load(
                context,
                adSettings.get(),
                adMap,
                allowAdSources,
                this
            )
        }
    }
}
