package app.ads

import android.app.Activity
import android.app.Application
import android.app.ListActivity
import android.content.Context
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import ads.mopub.MoPubNetwork
import ads.nativeview.NativeAdHolder
import com.mopub.common.MoPub
import app.assets.AssetStore
import ads.flow.AdDispatcher
import ads.flow.AdShower
import ads.flow.SettingsHolder
import ads.flow.ShowThrottle
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.quatera.lib.admobads.AdmobOpenAppAd
import com.code.app.billing.BillingManagerFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import javax.inject.Provider

/**
 * The mediation core as the app joins it: BannerAdManagerFactory builds the BannerAdManager with
 * its placement handlers, initialize() reads the networks from the config lists and the ad ids
 * from the AssetStore, and the handlers show what the networks loaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdMediationTest {
    private class TestSettings(override val isEnabled: Boolean = true) : AdSettings {
        override val isAdFree = false
        override fun reset() {}
    }

    private class MapAssets(vararg ids: Pair<String, String>) : AssetStore {
        override val assets = hashMapOf(*ids)
        override fun getString(key: String) = assets[key]
    }

    /** A banner container as BannerAdContainerView is one: attachView puts the ad in it. */
    private class BannerBox(context: Context) : FrameLayout(context), AdView {
        override fun attachView(adContainer: View, params: ViewGroup.LayoutParams?) {
            removeAllViews()
            addView(adContainer, params ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        override fun setAdVisible(visible: Boolean) {
            visibility = if (visible) VISIBLE else GONE
        }
        override fun setOnDestroyListener(listener: AdView.DestroyCallback) {}
        override fun getAdContainer(): ViewGroup = this
    }

    private lateinit var activity: Activity

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun manager(settings: AdSettings, assets: AssetStore): AdManager =
        BannerAdManagerFactory(
            Provider { assets }, Provider { ShowThrottle(settings) }, Provider { SettingsHolder(settings) },
            Provider { AdDispatcher(settings) }, Provider { AdShower(settings) }, Provider { AdShower(settings) },
            Provider { AdShower(settings) }, Provider { settings }
        ).get() as AdManager

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun sources(enabled: List<String>, banner: List<String> = emptyList(), fullscreen: List<String> = emptyList(),
                        native: List<String> = emptyList()) =
        AllowedAdSources(enabled, banner, fullscreen, native, emptyList())

    @Test
    fun interstitialShowsOnEveryFifthCallUnlessForced() {
        val ads = manager(TestSettings(), MapAssets("admob_fullscreen_id" to "unit-fullscreen"))
        ads.initialize(activity, sources(listOf("admob"), fullscreen = listOf("admob")))
        idle()
        val throttle = ads.interstitial.get()
        val interstitial = throttle.registry.findAd("admob")!!
        assertTrue(interstitial.isReady())

        // the first four unforced calls only count; the fifth shows the loaded ad
        repeat(4) {
            throttle.maybeShow(activity, false)
            assertTrue(interstitial.isReady())
        }
        throttle.maybeShow(activity, null)
        assertFalse(interstitial.isReady())

        // closing the ad requests the next one, and a forced call shows it at once
        idle()
        assertTrue(interstitial.isReady())
        throttle.maybeShow(activity, true)
        assertFalse(interstitial.isReady())
    }

    @Test
    fun bannerWithoutAnIdFallsThroughToTheNextSourceUntilNoneIsLeft() {
        // admob comes first in the banner list but has no id; chartboost has its app id
        val ads = manager(TestSettings(), MapAssets("chartboost_app_id" to "cb-app", "chartboost_app_signature" to "cb-sig"))
        ads.initialize(activity, sources(listOf("admob", "chartboost"), banner = listOf("admob", "chartboost")))
        idle()
        val dispatcher = ads.banner.get()
        val box = BannerBox(activity)
        dispatcher.showAd(dispatcher.registry.firstReadyAd(dispatcher.adSettings), box, false)
        idle()
        assertEquals(1, box.childCount)
        assertTrue(box.getChildAt(0) is com.chartboost.sdk.ChartboostBanner)
        assertEquals(View.VISIBLE, box.visibility)

        // chartboost listed but not enabled, admob without an id: the chain ends with nothing shown
        val failing = manager(TestSettings(), MapAssets("chartboost_app_id" to "cb-app"))
        failing.initialize(activity, sources(listOf("admob"), banner = listOf("admob", "chartboost")))
        idle()
        val empty = BannerBox(activity)
        failing.banner.get().let { it.showAd(it.registry.firstReadyAd(it.adSettings), empty, false) }
        idle()
        assertEquals(0, empty.childCount)
    }

    @Test
    fun nativePlacementShowsAQueuedAdInTheHolder() {
        val ads = manager(TestSettings(), MapAssets("admob_nativedetails_id" to "unit-native", "admob_nativedetails_max_cache" to "1"))
        ads.initialize(activity, sources(listOf("admob"), native = listOf("admob")))
        idle()
        val container = FrameLayout(activity)
        assertTrue(ads.nativeAd.get().tryShow(NativeAdHolder(container)))
        assertEquals(View.VISIBLE, container.visibility)
        assertTrue(container.getChildAt(0) is UnifiedNativeAdView)

        // the queue held one ad (max cache 1): the refill is still on its way, so the next
        // container is hidden
        val next = FrameLayout(activity)
        ads.nativeAd.get().tryShow(NativeAdHolder(next))
        assertEquals(View.GONE, next.visibility)
    }

    @Test
    fun moPubAdsLoadOnceItsSdkHasInitialised() {
        val ads = manager(TestSettings(), MapAssets("mopub_app_id" to "mopub-app", "mopub_fullscreen_id" to "unit-mopub"))
        ads.initialize(activity, sources(listOf("mopub"), fullscreen = listOf("mopub")))
        // MoPub works on the main thread: nothing is registered before the looper runs
        assertNull(ads.interstitial.get().registry.findAd("mopub"))
        idle()
        assertTrue(ads.interstitial.get().registry.findAd("mopub")!!.isReady())
    }

    @Test
    fun moPubIsToldTheLegitimateInterestChoice() {
        MoPubNetwork(legitimateInterest = false).initialize(activity, hashMapOf("mopub_app_id" to "mopub-app"))
        assertFalse(MoPub.configuration!!.legitimateInterestAllowed)
    }

    @Test
    fun nothingLoadsForANetworkThatIsNotEnabled() {
        // admob is listed for interstitials but not among the enabled networks
        val notEnabled = manager(TestSettings(), MapAssets("admob_fullscreen_id" to "unit-fullscreen"))
        notEnabled.initialize(activity, sources(listOf("chartboost"), fullscreen = listOf("admob")))
        idle()
        assertNull(notEnabled.interstitial.get().registry.findAd("admob"))
    }

    @Test
    fun openAppAdShowsOnStartButNotOverAnExcludedActivity() {
        val app = RuntimeEnvironment.getApplication()
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        val openApp = AdmobOpenAppAd(app, owner.registry, hashMapOf("admob_openapp_id" to "unit-open"), TestSettings(),
            listOf(ListActivity::class.java.name))
        // the first start finds no ad and requests one
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        idle()
        val loaded = openApp.appOpenAd
        assertNotNull(loaded)

        // over the excluded activity the ad stays unused
        Robolectric.buildActivity(ListActivity::class.java).setup()
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        idle()
        assertSame(loaded, openApp.appOpenAd)

        // over another activity it is shown, and a fresh one is requested after it closes
        Robolectric.buildActivity(Activity::class.java).setup()
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        idle()
        assertNotNull(openApp.appOpenAd)
        assertNotSame(loaded, openApp.appOpenAd)
    }
}
