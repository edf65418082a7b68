package com.code.app.view.more

import androidx.lifecycle.ViewModel
import app.di.more.MoreItem
import app.di.more.MoreMenuItems
import app.di.more.MoreMenuViewModelFactory
import app.viewmodel.ViewModelFactory
import com.code.app.view.TabTestApp
import com.code.app.view.openTabFragment
import com.code.app.view.tapListRow
import com.lockscreen.musicplayer.lockscreenplayer.R
import dagger.android.AndroidInjector
import javax.inject.Provider

/**
 * Injects the More tab with what DaggerAppComponent's MoreTabFragmentSubcomponent gives it
 * (the config loader is left out: only the pager's visibility call reads it).
 */
class MoreTestApp : TabTestApp() {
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

internal fun openMoreTab(): MoreTabFragment = openTabFragment()

internal fun rows(fragment: MoreTabFragment) = (0 until fragment.adapter.itemCount).map { fragment.adapter.getItem(it) as MoreItem }

/** Taps the row with this title, as the user does: a click on the row's view in the list. */
internal fun tapRow(fragment: MoreTabFragment, titleRes: Int) =
    tapListRow(fragment.requireView().findViewById(R.id.listView), rows(fragment).indexOfFirst { it.titleRes == titleRes })
