package com.code.app.view

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ads.flow.ShowThrottle
import app.ads.BannerAdManager
import app.ads.AdManager
import app.ads.AdRemovalSettingsFactory
import app.ads.AdSettings
import app.billing.BillingManager
import com.code.app.billing.BillingManagerFactory
import com.code.app.view.main.utils.AppAssetsManager
import com.lockscreen.musicplayer.lockscreenplayer.R
import dagger.Lazy
import dagger.android.HasAndroidInjector
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import javax.inject.Provider

/**
 * The host's part for one tab alone (the whole graph would also start ads and the config fetch): loads libsa as
 * MainApplication does and holds the billing and ad members the graph gives; each tab's app injects its tab with
 * what DaggerAppComponent's subcomponent for it gives, built by the app's own factories.
 */
abstract class TabTestApp : Application(), HasAndroidInjector {
    val billing: Provider<BillingManager> by lazy {
        DoubleCheck.provider(BillingManagerFactory(InstanceFactory.create<Application>(this)))
    }
    val adSettings: AdSettings by lazy { AdRemovalSettingsFactory(billing).get() as AdSettings }

    fun adManager(): Lazy<AdManager> = DoubleCheck.lazy(Provider<AdManager> {
        BannerAdManager(AppAssetsManager).also { it.interstitial = DoubleCheck.lazy(Provider { ShowThrottle(adSettings) }) }
    })

    override fun onCreate() {
        super.onCreate()
        System.loadLibrary("sa")
    }
}

/** An activity holding the tab named by its intent, as the main screen's pager does. */
class TabHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).also { it.id = R.id.container })
        if (savedInstanceState == null) {
            val tab = supportFragmentManager.fragmentFactory.instantiate(classLoader, intent.getStringExtra("tab")!!)
            supportFragmentManager.beginTransaction().add(R.id.container, tab).commitNow()
        }
    }
}

internal inline fun <reified T : Fragment> openTabFragment(): T {
    val intent = Intent(RuntimeEnvironment.getApplication(), TabHostActivity::class.java).putExtra("tab", T::class.java.name)
    val activity = Robolectric.buildActivity(TabHostActivity::class.java, intent).setup().visible().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity.supportFragmentManager.fragments.single() as T
}

/** Taps the row at [position] of the list, as the user does; [target] picks the view in the row. */
internal fun tapListRow(list: RecyclerView, position: Int, target: (View) -> View = { it }) {
    list.scrollToPosition(position)
    list.measure(0, 0)
    list.layout(0, 0, 1080, 1920)
    shadowOf(Looper.getMainLooper()).idle()
    target(list.findViewHolderForAdapterPosition(position)!!.itemView).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

internal fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
