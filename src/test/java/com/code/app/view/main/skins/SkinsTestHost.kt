/*
 * Sets up the Skins tab for Robolectric tests. When the fragment is injected, SkinsTestApp hands
 * it a view-model factory, the billing manager and the ad manager. The helpers open that tab, tap
 * a row's select button, read the adapter's items and find a clickable view by its text. openTab
 * marks the page shown and then idles the main looper, so work posted on showing has run before a
 * test reads the list.
 */
package com.code.app.view.main.skins

import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModel
import app.di.skins.SkinItem
import app.di.skins.TabSkinsViewModelFactory
import app.viewmodel.ViewModelFactory
import com.code.app.view.TabTestApp
import com.code.app.view.openTabFragment
import com.code.app.view.tapListRow
import com.lockscreen.musicplayer.lockscreenplayer.R
import dagger.android.AndroidInjector
import dagger.internal.DoubleCheck
import org.robolectric.Shadows.shadowOf
import javax.inject.Provider

/** Injects the Skins tab with the members the graph gives it. */
class SkinsTestApp : TabTestApp() {
    @Suppress("UNCHECKED_CAST")
    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { fragment ->
        if (fragment is TabSkinsFragment) {
            // The map has a single entry, keyed by TabSkinsViewModel, whose provider is built from
            // this application and the shared billing provider; the cast to Provider<ViewModel> is
            // unchecked, hence the suppression above.
            val models = mutableMapOf<Class<out ViewModel>, Provider<ViewModel>>(
                TabSkinsViewModel::class.java to
                    (TabSkinsViewModelFactory(Provider { this }, billing) as Provider<ViewModel>))
            fragment.viewModelFactory = ViewModelFactory(models)
            // DoubleCheck.lazy wraps the billing provider as a Dagger Lazy, which calls the
            // provider at most once and keeps that result.
            fragment.iabManager = DoubleCheck.lazy(billing)
            fragment.adManager = adManager()
        }
    }
}

internal fun openTab(): TabSkinsFragment {
    val fragment = openTabFragment<TabSkinsFragment>()
    // The page is marked shown before the looper is idled, so whatever showing the page posts has
    // run by the time the fragment is returned.
    fragment.setPageShown(true)
    shadowOf(Looper.getMainLooper()).idle()
    return fragment
}

internal fun select(fragment: TabSkinsFragment, position: Int) =
    tapListRow(fragment.requireView().findViewById(R.id.listView), position) { it.findViewById<TextView>(R.id.btnSelect) }

/**
 * Items are read from the adapter rather than from row views, so rows not laid out still count;
 * each item is cast to SkinItem.
 */
internal fun skins(fragment: TabSkinsFragment) = (0 until fragment.adapter.itemCount).map { fragment.adapter.getItem(it) as SkinItem }

internal fun android.view.View.findViewWithText(text: String): android.view.View? {
    // A matching TextView yields its parent when that parent has a click listener, so a button
    // whose label sits in a child TextView is clicked on its container; otherwise the TextView
    // itself is returned.
    if (this is TextView && this.text.toString() == text) return (parent as? android.view.View)?.takeIf { it.hasOnClickListeners() } ?: this
    // The search is depth first with children in order, and the first match found is returned.
    if (this is android.view.ViewGroup) for (i in 0 until childCount) getChildAt(i).findViewWithText(text)?.let { return it }
    return null
}
