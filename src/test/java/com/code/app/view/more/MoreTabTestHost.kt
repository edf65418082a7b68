package com.code.app.view.more

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import app.ads.ServiceFactory
import app.ads2.AdSettings
import app.billing.BillingManager
import app.di.more.MoreItem
import app.di.more.MoreMenuItems
import app.di.more.MoreMenuViewModelFactory
import app.viewmodel.ViewModelFactory
import com.code.app.billing.BillingManagerFactory
import com.lockscreen.musicplayer.lockscreenplayer.R
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import javax.inject.Provider

/**
 * The host's part for the More tab alone, as AppComponent2's MoreTabFragmentSubcomponent would give it:
 * loads libsa as MainApplication does and injects the More tab with what the subcomponent gives it,
 * built by the app's own factories (the config loader is left out: only the pager's visibility call reads it).
 */
class MoreTestApp : Application(), HasAndroidInjector {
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
        if (fragment is MoreTabFragment) {
            fragment.viewModelFactory = ViewModelFactory(mutableMapOf<Class<out ViewModel>, Provider<ViewModel>>(
                MoreMenuViewModel::class.java to (MoreMenuViewModelFactory.Holder.INSTANCE as Provider<ViewModel>)))
            fragment.menuManager = MoreMenuItems(this, adSettings)
            fragment.iabManager = billing.get()
        }
    }
}

/** An activity holding the More tab, as the main screen's pager does. */
class MoreHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).also { it.id = R.id.container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, MoreTabFragment()).commitNow()
        }
    }
}

internal fun openMoreTab(): MoreTabFragment {
    val activity = Robolectric.buildActivity(MoreHostActivity::class.java).setup().visible().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity.supportFragmentManager.fragments.single() as MoreTabFragment
}

internal fun rows(fragment: MoreTabFragment) = (0 until fragment.adapter.itemCount).map { fragment.adapter.getItem(it) as MoreItem }

/** Taps the row with this title, as the user does: a click on the row's view in the list. */
internal fun tapRow(fragment: MoreTabFragment, titleRes: Int) {
    val position = rows(fragment).indexOfFirst { it.titleRes == titleRes }
    val list = fragment.requireView().findViewById<RecyclerView>(R.id.listView)
    list.scrollToPosition(position)
    list.measure(0, 0)
    list.layout(0, 0, 1080, 1920)
    shadowOf(Looper.getMainLooper()).idle()
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

internal fun texts(view: android.view.View): List<String> = when (view) {
    is android.widget.TextView -> listOf(view.text.toString())
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
