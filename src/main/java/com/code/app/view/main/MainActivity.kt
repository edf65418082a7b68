package com.code.app.view.main

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import androidx.lifecycle.lifecycleScope
import app.ads.AdManager
import app.ads.AdSettings
import app.billing.BillingManager
import app.config.local.ConfigLoader
import app.di.singleton.ProductCatalog
import app.promotion.PromotionDialogHelper
import app.view.main.actions.AddAdContainerAction
import app.view.main.actions.CloseActivityAction
import app.view.main.actions.DialogConfirmListener
import app.view.main.actions.LoadAdsAction
import app.view.main.actions.MainPagerAdapter
import app.view.main.actions.RefreshConfigCoroutine
import app.view.main.actions.TabSelectionListener
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.code.app.sheetview.SheetView
import com.code.app.view.base.BaseActivity
import com.code.app.view.custom.SwipeableViewPager
import com.code.app.view.main.utils.AppAssetsManager
import com.lockscreen.musicplayer.lockscreenplayer.R
import dagger.Lazy
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import kotlinx.coroutines.launch

/**
 * The launcher: the Setup, Skins and More tabs in a pager under the bottom navigation, a banner
 * ad, the remote config's update, maintenance and promotion dialogs, and the exit sheet on back.
 */
class MainActivity : BaseActivity() {

    companion object {
        /** The bottom navigation's items, in pager order. */
        val tabMenuIds = intArrayOf(R.id.tab_setup, R.id.tab_skins, R.id.tab_more)
        private val tabTitles = intArrayOf(R.string.title_tab_setup, R.string.title_tab_skins, R.string.title_tab_more)
        private val tabIcons = intArrayOf(R.drawable.ic_baseline_lock_24, R.drawable.ic_baseline_audiotrack_24, R.drawable.ic_info_24px)

        const val KEY_LAUNCH_COUNT = "KEY_LAUNCH_COUNT"
        const val KEY_FIRST_LAUNCH = "KEY_FIRST_LAUNCH"
    }

    lateinit var fragmentInjector: DispatchingAndroidInjector<Any>
    internal lateinit var appConfigManager: Lazy<ConfigLoader>
    lateinit var preferencesProvider: Lazy<SharedPreferences>
    lateinit var promotionManager: Lazy<PromotionDialogHelper>
    lateinit var iabProductsProvider: Lazy<ProductCatalog>
    lateinit var iabManager: Lazy<BillingManager>
    lateinit var adSettings: Lazy<AdSettings>
    lateinit var assets: Lazy<AppAssetsManager>
    lateinit var adManager: Lazy<AdManager>

    /** The selected tab's position. */
    var selectedTabIndex = 0
    /** Set once the pager keeps every page (after the first tab switch). */
    var allPagesKept = false
    internal var pagerAdapter: MainPagerAdapter? = null

    override val layoutResId: Int
        get() = R.layout.activity_main

    override fun androidInjector(): AndroidInjector<Any> = fragmentInjector

    internal fun getConfigLoader(): ConfigLoader = appConfigManager.get()

    override fun initialize(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) countLaunch()

        val adapter = MainPagerAdapter(supportFragmentManager)
        pagerAdapter = adapter
        val pager = findViewById<SwipeableViewPager>(R.id.mainViewPager)
        pager.swipeLocked = true
        pager.adapter = adapter

        val navigation = findViewById<AHBottomNavigation>(R.id.navigation)
        tabMenuIds.forEachIndexed { i, id ->
            navigation.menu.add(Menu.NONE, id, i, tabTitles[i]).setIcon(tabIcons[i])
        }
        selectedTabIndex = savedInstanceState?.getInt(KEY_TAB_INDEX) ?: 0
        navigation.selectedItemId = tabMenuIds[selectedTabIndex]
        pager.setCurrentItem(selectedTabIndex, false)
        navigation.setOnTabSelectedListener(TabSelectionListener(this))

        LoadAdsAction(this).invoke()
        lifecycleScope.launch { RefreshConfigCoroutine(this@MainActivity).refreshConfig() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB_INDEX, selectedTabIndex)
    }

    /** One more launch for the rating prompt; the first launch is told apart from the later ones. */
    private fun countLaunch() {
        val preferences = preferencesProvider.get()
        val firstLaunch = preferences.getString(KEY_FIRST_LAUNCH, null) == null
        preferences.edit()
            .putInt(KEY_LAUNCH_COUNT, preferences.getInt(KEY_LAUNCH_COUNT, 0) + 1)
            .putString(KEY_FIRST_LAUNCH, if (firstLaunch) "first_launch_yes" else "first_launch_no")
            .apply()
    }

    /** Shows the cached config's promotion when the promotion rules allow it. */
    fun showPromotionIfNeeded() {
        promotionManager.get().showPromotionIfNeeded(this, ConfigLoader.readCachedConfig(this).promotion)
    }

    // The ad networks follow this activity's lifecycle.
    override fun onStart() {
        super.onStart()
        adManager.get().onStart(this)
    }

    override fun onResume() {
        super.onResume()
        adManager.get().onResume(this)
    }

    override fun onPause() {
        adManager.get().onPause(this)
        super.onPause()
    }

    override fun onStop() {
        adManager.get().onStop(this)
        super.onStop()
    }

    override fun onDestroy() {
        adManager.get().onDestroy(this)
        super.onDestroy()
    }

    /** The purchase flow (Skins' unlock, More's remove ads) reports here; its result goes to the billing processor. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!iabManager.get().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /** Back asks first, in a sheet with the exit ad; Exit closes the app, anything else stays. */
    override fun onBackPressed() {
        val sheet = SheetView.createSheet(this)
        sheet.setMessage(R.string.message_exit_app)
        sheet.container?.let(AddAdContainerAction(this))
        sheet.addButton(getString(R.string.btn_exit), R.drawable.ic_close_black_24dp, callback = CloseActivityAction(this))
        sheet.show(DialogConfirmListener(this))
    }
}

private const val KEY_TAB_INDEX = "KEY_TAB_INDEX"
