/*
 * Returns the banner dispatcher from the app component reached through the banner view's context,
 * or null when that component or its ad manager is null.
 */
package app.ads

import ads.flow.AdDispatcher
import app.di.DaggerAppComponent
import app.sheetview.listener.AppUtils
import com.code.app.ads.BannerAdContainerView
import dagger.Lazy

class BannerComponentLookup(val bannerView: BannerAdContainerView) :
    () -> Lazy<AdDispatcher>? {
    override fun invoke(): Lazy<AdDispatcher>? {
        return (bannerView.context.let {
            AppUtils.getAppComponent(it)
        } as DaggerAppComponent?)?.adManager?.banner
    }
}
