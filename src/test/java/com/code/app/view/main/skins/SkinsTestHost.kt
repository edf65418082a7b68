package com.code.app.view.main.skins

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.skins.SkinItem
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import ads.flow.ShowThrottle
import app.ads.BannerAdManager
import app.ads.ServiceFactory
import app.ads2.AdSettings
import app.billing.BillingManager
import app.di.skins.TabSkinsViewModelFactory
import app.viewmodel.ViewModelFactory
import com.code.app.billing.BillingManagerFactory
import com.code.app.view.main.utils.AppAssetsManager
import com.lockscreen.musicplayer.lockscreenplayer.R
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import javax.inject.Provider

/**
 * The host's part for one tab alone (the whole graph would also start ads and the config fetch): loads libsa as MainApplication
 * does and injects the Skins tab with the members the graph gives it, built by the app's own factories.
 */
class SkinsTestApp : Application(), HasAndroidInjector {
    val billing: Provider<BillingManager> by lazy {
        DoubleCheck.provider(BillingManagerFactory(InstanceFactory.create<Application>(this)))
    }
    val adSettings: AdSettings by lazy { ServiceFactory(billing).get() as AdSettings }

    override fun onCreate() {
        super.onCreate()
        System.loadLibrary("sa")
    }

    @Suppress("UNCHECKED_CAST")
    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { fragment ->
        if (fragment is TabSkinsFragment) {
            val models = mutableMapOf<Class<out ViewModel>, Provider<ViewModel>>(
                TabSkinsViewModel::class.java to
                    (TabSkinsViewModelFactory(Provider { this }, billing) as Provider<ViewModel>))
            fragment.viewModelFactory = ViewModelFactory(models)
            fragment.iabManager = DoubleCheck.lazy(billing)
            fragment.adManager = DoubleCheck.lazy(Provider {
                BannerAdManager(AppAssetsManager).also { it.interstitial = DoubleCheck.lazy(Provider { ShowThrottle(adSettings) }) }
            })
        }
    }
}

/** An activity holding the Skins tab, as the main screen's pager does. */
class SkinsHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).also { it.id = R.id.container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, TabSkinsFragment()).commitNow()
        }
    }
}

internal fun openTab(): TabSkinsFragment {
    val activity = Robolectric.buildActivity(SkinsHostActivity::class.java).setup().visible().get()
    val fragment = activity.supportFragmentManager.fragments.single() as TabSkinsFragment
    fragment.setRefreshing(true)
    shadowOf(Looper.getMainLooper()).idle()
    return fragment
}

internal fun select(fragment: TabSkinsFragment, position: Int) {
    val list = fragment.requireView().findViewById<RecyclerView>(R.id.listView)
    list.scrollToPosition(position)
    list.measure(0, 0)
    list.layout(0, 0, 1080, 1920)
    shadowOf(Looper.getMainLooper()).idle()
    list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.btnSelect).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

internal fun skins(fragment: TabSkinsFragment) = (0 until fragment.adapter.itemCount).map { fragment.adapter.getItem(it) as SkinItem }

internal fun texts(view: android.view.View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

internal fun android.view.View.findViewWithText(text: String): android.view.View? {
    if (this is TextView && this.text.toString() == text) return (parent as? android.view.View)?.takeIf { it.hasOnClickListeners() } ?: this
    if (this is android.view.ViewGroup) for (i in 0 until childCount) getChildAt(i).findViewWithText(text)?.let { return it }
    return null
}
