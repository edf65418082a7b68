package app.placeholder

import app.ads.BannerAdManager
import app.ads2.AdManager
import javax.inject.Provider

/** The app's AdManager is the BannerAdManager. */
class ShareServiceModule(private val module: Sentinel, private val bannerAdManager: Provider<BannerAdManager>) :
    Provider<AdManager> {
    override fun get(): AdManager = bannerAdManager.get()
}
