/*
 * Answers AdManager requests with whatever the BannerAdManager provider returns, so this factory
 * creates nothing itself.
 */
package app.di.module

import app.ads.BannerAdManager
import app.ads.AdManager
import javax.inject.Provider

/** The app's AdManager is the BannerAdManager. */
class AdManagerFactory(private val module: AdsModule, private val bannerAdManager: Provider<BannerAdManager>) :
    Provider<AdManager> {
    override fun get(): AdManager = bannerAdManager.get()
}
