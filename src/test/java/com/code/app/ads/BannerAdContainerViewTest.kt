package com.code.app.ads

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ads.BannerAdManagerFactory
import app.ads.AdManager
import app.ads.AllowedAdSources
import app.assets.AssetStore
import app.di.DaggerAppComponent
import com.code.app.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import javax.inject.Provider

/**
 * The banner placement as MainActivity and Settings show it: BannerAdContainerView finds the app
 * graph's AdManager (BannerComponentLookup), and loadBanner puts what the banner chain loaded in it.
 * The graph's AdSettings is AdRemovalSettings over the graph's BillingManager.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BannerAdContainerViewTest {
    private lateinit var component: DaggerAppComponent
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // The host's part: a device has an ANDROID_ID before the app starts (the ad requests read it).
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        component = (RuntimeEnvironment.getApplication() as MainApplication).appComponent as DaggerAppComponent
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * The graph's AdManager, made by its own factory from its own providers, but with ad ids that
     * the test gives: the asset store's stand-in (libsa) knows none.
     */
    private fun adManager(vararg ids: Pair<String, String>): AdManager {
        val assets = object : AssetStore {
            override val assets = hashMapOf(*ids)
            override fun getString(key: String) = assets[key]
        }
        val manager = BannerAdManagerFactory(Provider { assets }, component.showThrottleProvider, component.settingsHolderProvider,
            component.adDispatcherProvider, component.nativeAdShowerProvider, component.nativeAdExitShowerProvider,
            component.nativeAdBannerShowerProvider, component.adSettingsProvider).get() as AdManager
        component.adManagerProvider = Provider { manager }
        return manager
    }

    private fun banner(sources: List<String>) = AllowedAdSources(sources, sources, sources, emptyList(), emptyList())

    private fun container(): BannerAdContainerView =
        BannerAdContainerView(activity, Robolectric.buildAttributeSet().build()).also { activity.setContentView(it) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun loadBannerFillsTheContainerWithTheLoadedAd() {
        adManager("admob_banner_id" to "unit-banner").initialize(activity, banner(listOf("admob")))
        val view = container()
        view.loadBanner()
        idle()

        assertEquals(View.VISIBLE, view.visibility)
        val ad = view.getChildAt(0) as ViewGroup
        assertEquals("Ad", (ad.getChildAt(0) as TextView).text)
    }

    @Test
    fun adsStayOffWhileRemoveAdsIsOwnedAndComeBackWhenNot() {
        val billing = component.billingManagerProvider.get()
        val removeAds = "com.lockscreen.musicplayer.lockscreenplayer.remove_ads"
        val ads = adManager("admob_banner_id" to "unit-banner", "admob_fullscreen_id" to "unit-fullscreen")

        // owned (marked by this test's own call): nothing is requested, the banner stays empty
        billing.ownedProducts.add(removeAds)
        ads.initialize(activity, banner(listOf("admob")))
        idle()
        assertEquals(null, ads.interstitial.get().registry.findAd("admob"))
        val view = container()
        view.loadBanner()
        idle()
        assertEquals(0, view.childCount)

        // not owned: the next start loads and the banner fills
        billing.ownedProducts.remove(removeAds)
        ads.initialize(activity, banner(listOf("admob")))
        idle()
        view.loadBanner()
        idle()
        assertEquals(1, view.childCount)
        val interstitial = ads.interstitial.get().registry.findAd("admob")!!
        assertTrue(interstitial.isReady())

        // the full version bought while ads are loaded: even a forced interstitial stays unshown,
        // and a new banner stays empty
        billing.ownedProducts.add("com.lockscreen.musicplayer.lockscreenplayer.full_version")
        ads.interstitial.get().maybeShow(activity, true)
        assertTrue(interstitial.isReady())
        val again = container()
        again.loadBanner()
        idle()
        assertEquals(0, again.childCount)
    }
}
