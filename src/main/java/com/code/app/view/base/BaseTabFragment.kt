package com.code.app.view.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.view.base.adapter.TabPage
import app.viewmodel.ViewModelFactory
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection

/**
 * A page of the main screen's pager. The graph injects it when it attaches; its view is
 * [getLayoutResId] and is set up through the hooks below, each a no-op unless a tab overrides it,
 * in this order: initViewModel, initView, setupView, setupViews, setupListeners, observeMenuReset,
 * updateThemeIcon, then restoreState/onRestoreState. The pager tells it when it becomes the shown
 * page (setPageShown), which reaches the tab as onVisibilityChanged once its view exists.
 */
abstract class BaseTabFragment : BaseFragment(), TabPage, HasAndroidInjector {

    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    lateinit var viewModelFactory: ViewModelFactory

    private var shown = false

    override fun androidInjector(): AndroidInjector<Any> = childFragmentInjector

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onPrepare()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel(savedInstanceState)
        initView(savedInstanceState)
        setupView()
        setupView(savedInstanceState)
        setupViews(savedInstanceState)
        setupListeners()
        observeMenuReset()
        updateThemeIcon()
        if (savedInstanceState != null) restoreState(savedInstanceState)
        onRestoreState(savedInstanceState)
        if (shown) onVisibilityChanged(true)
    }

    /** The layout named after the class: TabSkinsFragment shows fragment_tab_skins. */
    open fun getLayoutResId(): Int {
        val name = javaClass.simpleName.removeSuffix("Fragment")
            .replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").lowercase()
        return resources.getIdentifier("fragment_$name", "layout", requireContext().packageName)
    }

    open fun getDefaultFactory(): ViewModelProvider.Factory = defaultViewModelProviderFactory

    open fun getTabFragmentManager(): FragmentManager = childFragmentManager

    /** Inflates the menu into the toolbar; a click goes to onToolbarMenuItemClick, then onMenuItemClicked. */
    fun setupToolbar(toolbar: Toolbar, menuRes: Int) {
        toolbar.menu.clear()
        toolbar.inflateMenu(menuRes)
        toolbar.setOnMenuItemClickListener { onToolbarMenuItemClick(it) || onMenuItemClicked(it) }
    }

    open fun onPrepare() {}
    open fun initViewModel(savedInstanceState: Bundle?) {}
    open fun initView(savedInstanceState: Bundle?) {}
    open fun setupView() {}
    open fun setupView(savedState: Bundle?) {}
    open fun setupViews(savedInstanceState: Bundle?) {}
    open fun setupListeners() {}
    open fun observeMenuReset() {}
    open fun updateThemeIcon() {}
    open fun restoreState(savedInstanceState: Bundle) {}
    open fun onRestoreState(savedState: Bundle?) {}
    open fun onVisibilityChanged(visible: Boolean) {}
    open fun reloadData() {}
    open fun onRefresh() {}
    open fun clearViewCache() {}
    open fun onToolbarMenuItemClick(menuItem: MenuItem): Boolean = false
    open fun onMenuItemClicked(menuItem: MenuItem): Boolean = false

    /** The tab was picked again: its content is loaded anew. */
    override fun onTabReselected() {
        if (view == null) return
        reloadData()
        onRefresh()
    }

    override fun setPageShown(shown: Boolean) {
        if (this.shown == shown) return
        this.shown = shown
        if (view != null) onVisibilityChanged(shown)
    }

    override fun getPageFragmentManager(): FragmentManager = getTabFragmentManager()
}
