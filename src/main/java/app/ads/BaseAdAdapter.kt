/*
 * Shared loading logic for an ad network adapter: load checks settings and allowed sources,
 * initializes the network when needed, then loadAllAds creates one ad instance per allowed format
 * and adds it to the matching registry in AdManager. The work runs on the calling thread, or is
 * posted to the main looper when requiresMainThread returns true. Every format except rewarded is
 * skipped for ad-free users, and each format sits in its own try so one failure does not stop the
 * rest.
 */
package app.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

abstract class BaseAdAdapter : AdNetwork {
    /**
     * Set by onLoadComplete; while false, the next load calls initialize before creating ads.
     */
    var loaded: Boolean = false
    /**
     * Kept from the last load call so onLoadComplete can reach the registries.
     */
    private var adManager: AdManager? = null
    fun load(
        context: Context,
        adSettings: AdSettings,
        adAssets: HashMap<String, String>,
        allowAdSources: AllowedAdSources,
        adManager: AdManager,
        force: Boolean = false
    ) {
        // Stored before the early return, so it is updated even when loading is skipped.
        this.adManager = adManager
        try {
            // Nothing runs unless ads are enabled and this network's name is in enabledAdSources.
            if (!adSettings.isEnabled || !allowAdSources.enabledAdSources.contains(name)) {
                return
            }
            val runnable = Runnable {
                try {
                    // force re-runs initialize even after a completed load.
                    if (!loaded || force) {
                        initialize(context, adAssets)
                    }
                    // If initialize throws, the catch below logs it and no ads are created in this
                    // pass.
                    loadAllAds(this@BaseAdAdapter, context, allowAdSources, adAssets, adManager)
                } catch (e: Throwable) {
                    timber.log.Timber.e(e)
                }
            }
            // On the posted path this method never calls onLoadComplete, so loaded is not set
            // here.
            if (requiresMainThread()) {
                Handler(Looper.getMainLooper()).post(runnable)
            } else {
                runnable.run()
                // Runs even when the runnable caught an error, so loaded becomes true regardless
                // of the outcome.
                onLoadComplete()
            }
        } catch (e: Throwable) {
            timber.log.Timber.e(e)
        }
    }

    /**
     * Marks the adapter loaded; for main-thread adapters it then calls onClose on this network's
     * ad, if present, in each of the six registries.
     */
    protected open fun onLoadComplete() {
        loaded = true
        if (requiresMainThread() && adManager != null) {
            adManager!!.interstitial.get().registry.findAd(name)?.onClose()
            adManager!!.rewarded.get().registry.findAd(name)?.onClose()
            adManager!!.banner.get().registry.findAd(name)?.onClose()
            adManager!!.nativeAd.get().registry.findAd(name)?.onClose()
            adManager!!.nativeAdBanner.get().registry.findAd(name)?.onClose()
            adManager!!.nativeAdExit.get().registry.findAd(name)?.onClose()
        }
    }

    /**
     * Each create method receives an AdInfo built from the asset map; a null result is passed to
     * addAd unchanged.
     */
    protected abstract fun createInterstitial(context: Context, info: AdInfo): AdInstance?
    protected open fun requiresMainThread(): Boolean {
        // Default false: load runs on the caller's thread and then calls onLoadComplete
        // synchronously.
        return false
    }

    protected open fun supportsMRec(): Boolean {
        // When true, banner creation also receives an AdInfo for the MRec placement; otherwise
        // mrecInfo is null.
        return false
    }

    protected abstract fun createRewardedAd(context: Context, info: AdInfo): AdInstance?
    protected abstract fun createNativeAd(context: Context, info: AdInfo): AdInstance?
    protected abstract fun createNativeBanner(context: Context, info: AdInfo): AdInstance?

    protected abstract fun createBanner(context: Context, info: AdInfo, mrecInfo: AdInfo?): AdInstance?

    companion object {
        // Reads isAdFree once, then handles formats in a fixed order: rewarded, interstitial,
        // banner, native details and exit, native banner.
        fun loadAllAds(
            adNetwork: BaseAdAdapter,
            context: Context,
            allowAdSources: AllowedAdSources,
            assets: HashMap<String, String>,
            adManager: AdManager
        ) {
            val isAdFree: Boolean = adManager.adSettings.get().isAdFree
            // Rewarded ignores isAdFree, so ad-free users still get rewarded ads.
            if (allowAdSources.rewardedAdSources.contains(adNetwork.name)) {
                try {
                    adManager.rewarded.get().registry.addAd(
                        adNetwork.createRewardedAd(
                            context,
                            AdInfoImpl(
                                context,
                                assets,
                                adNetwork.name,
                                AdPlacementType.Rewarded
                            )
                        )
                    )
                    // The whole allowed list for the format is passed on every network's load, not
                    // just this network's name.
                    adManager.rewarded.get().registry.setSources(allowAdSources.rewardedAdSources)
                } catch (e: Throwable) {
                    timber.log.Timber.e(e)
                }
            }
            // When isAdFree is true this block is skipped even if the name is listed.
            if (!isAdFree && allowAdSources.interstitialAdSources.contains(adNetwork.name)) {
                try {
                    adManager.interstitial.get().registry.addAd(
                        adNetwork.createInterstitial(
                            context,
                            AdInfoImpl(
                                context,
                                assets,
                                adNetwork.name,
                                AdPlacementType.Fullscreen
                            )
                        )
                    )
                    adManager.interstitial.get().registry.setSources(allowAdSources.interstitialAdSources)
                } catch (e: Throwable) {
                    timber.log.Timber.e(e)
                }
            }
            if (!isAdFree && allowAdSources.bannerAdSources.contains(adNetwork.name)) {
                try {
                    adManager.banner.get().registry.addAd(
                        adNetwork.createBanner(
                            context,
                            AdInfoImpl(
                                context,
                                assets,
                                adNetwork.name,
                                AdPlacementType.Banner
                            ),
                            if (adNetwork.supportsMRec()) AdInfoImpl(
                                context, assets, adNetwork.name, AdPlacementType.MRec
                            ) else null
                        )
                    )
                    adManager.banner.get().registry.setSources(allowAdSources.bannerAdSources)
                } catch (e: Throwable) {
                    timber.log.Timber.e(e)
                }
            }
            // One source list feeds two registries: createNativeAd is called once for
            // NativeDetails and once for NativeExit.
            if (!isAdFree && allowAdSources.nativeAdSources.contains(adNetwork.name)) {
                try {
                    adManager.nativeAd.get().registry.addAd(
                        adNetwork.createNativeAd(
                            context,
                            AdInfoImpl(
                                context,
                                assets,
                                adNetwork.name,
                                AdPlacementType.NativeDetails
                            )
                        )
                    )
                    adManager.nativeAd.get().registry.setSources(allowAdSources.nativeAdSources)
                } catch (e: Throwable) {
                    timber.log.Timber.e(e)
                }
                // A separate try lets the exit ad be added even if creating the details ad failed.
                try {
                    adManager.nativeAdExit.get().registry.addAd(
                        adNetwork.createNativeAd(
                            context,
                            AdInfoImpl(
                                context,
                                assets,
                                adNetwork.name,
                                AdPlacementType.NativeExit
                            )
                        )
                    )
                    adManager.nativeAdExit.get().registry.setSources(allowAdSources.nativeAdSources)
                } catch (e: Throwable) {
                    timber.log.Timber.e(e)
                }
            }
            // Native banners use their own source list and createNativeBanner.
            if (!isAdFree && allowAdSources.nativeAdBannerSources.contains(adNetwork.name)) {
                try {
                    adManager.nativeAdBanner.get().registry.addAd(
                        adNetwork.createNativeBanner(
                            context,
                            AdInfoImpl(
                                context,
                                assets,
                                adNetwork.name,
                                AdPlacementType.NativeBanner
                            )
                        )
                    )
                    adManager.nativeAdBanner.get().registry.setSources(allowAdSources.nativeAdBannerSources)
                } catch (e: Throwable) {
                    timber.log.Timber.e(e)
                }
            }
        }
    }
}
