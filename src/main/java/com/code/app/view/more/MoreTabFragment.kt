/*
 * Builds the "more" tab: a toolbar menu that toggles the night theme, shares the app or opens
 * settings, and a list whose row clicks go to email, web links, store pages, an update sheet or
 * billing flows, chosen by each row's title resource. setupViews must run before any click,
 * because it creates the adapter and installs both listeners. Link rows and the update sheet call
 * ConfigLoader.readCachedConfig on every click, so a change to the cached config shows on the next
 * tap. The update sheet's download button works through MoreAppsHost: RequestStorageClickAction
 * gets this fragment and the config back through getFragment and getConfig.
 */
package com.code.app.view.more

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager

import app.promotion.SystemBarUtils
import app.promotion.getNightModeStyle
import app.promotion.isInNightTimeRange
import app.promotion.isNightModeEnabled
import app.promotion.isNightModeTimeRangeEnabled
import com.code.app.sheetview.SheetView
import com.code.app.utils.showToast
import com.code.app.utils.showToastRes
import com.code.app.view.base.BaseTabFragment
import com.code.app.view.more.settings.SettingsActivity
import app.usecase.Result
import app.config.local.ConfigLoader
import app.billing.BillingManager
import app.billing.InitAction
import app.billing.PurchaseAction
import com.lockscreen.musicplayer.lockscreenplayer.R
import app.di.more.ItemClickListener
import app.di.more.MenuItemClickListener
import app.di.more.MoreTypeDelegate
import app.di.more.MoreAppsHost
import app.di.more.MoreItem
import app.di.more.MoreListAdapter
import app.di.more.MoreMenuItems
import app.di.more.PurchaseListener
import app.di.more.RequestStorageClickAction
import app.di.more.RestoreListener
import app.di.more.ShareUtils
import com.code.domain.app.model.AppConfig


import timber.log.Timber

/**
 * Acts as the MoreAppsHost for the list adapter and for the storage request started from the
 * update sheet.
 */
class MoreTabFragment : BaseTabFragment(), MoreAppsHost {
    /**
     * Assigned only in setupViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: MoreListAdapter
    /**
     * Created on first access with the base class's viewModelFactory and scoped to this fragment,
     * so the adapter and observeMenuReset share one instance.
     */
    private val viewModel: MoreMenuViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(MoreMenuViewModel::class.java)
    }

    /**
     * Not assigned here, so it must be set before observeMenuReset reads its items.
     */
    lateinit var menuManager: MoreMenuItems
    /**
     * Must be set before the tab becomes visible, because onVisibilityChanged calls loadConfig on
     * it.
     */
    internal lateinit var appConfigManager: ConfigLoader
    /**
     * Must be set before a restore or remove-ads row is tapped; both rows connect through it.
     */
    lateinit var iabManager: BillingManager

    override fun getLayoutResId(): Int {
        return R.layout.fragment_tab_more
    }

    override fun getDefaultFactory() = defaultViewModelProviderFactory

    public override fun setupViews(savedInstanceState: Bundle?) {
        // The menu is inflated before the click listener is set, and every menu tap is routed to
        // onMenuItemClick.
        toolbar.setTitle(getString(R.string.title_more))
        toolbar.inflateMenu(R.menu.menu_tab_more)
        toolbar.setOnMenuItemClickListener(MenuItemClickListener(this::onMenuItemClick))

        // The adapter receives the view model and this host, and MoreTypeDelegate picks each row's
        // view type.
        adapter = MoreListAdapter(listView, R.layout.list_item_more, viewModel, this)
        adapter.multiTypeDelegate = MoreTypeDelegate()
        // The list is a fixed set of rows, so paging is turned off.
        adapter.setEnableLoadMore(false)
        adapter.onItemClickListener = ItemClickListener { baseAdapter, _, position ->
            val a = activity ?: return@ItemClickListener
            val item = baseAdapter.getItem(position) as MoreItem

            // Rows are matched by title resource; a row with any other title does nothing, and the
            // email and feedback rows take the same action.
            when (item.titleRes) {
                R.string.row_version -> {
                    showUpdateSheet()
                }
                R.string.row_email -> {
                    ShareUtils.sendFeedbackEmail(a)
                }
                R.string.row_feedback -> {
                    ShareUtils.sendFeedbackEmail(a)
                }
                R.string.row_site -> {
                    val siteUrl = ConfigLoader.readCachedConfig(null).site!!
                    // An empty site URL makes the tap do nothing.
                    if (TextUtils.isEmpty(siteUrl)) return@ItemClickListener
                    try {
                        val uri = Uri.parse(siteUrl)
                        a.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (exActivity: ActivityNotFoundException) {
                        Toast.makeText(a, a.getString(R.string.error_no_activity_handler), Toast.LENGTH_SHORT).show()
                        Timber.e(exActivity)
                    } catch (ex: Exception) {
                        Toast.makeText(a, a.getString(R.string.error_general), Toast.LENGTH_SHORT).show()
                        Timber.e(ex)
                    }
                }
                R.string.row_facebook_page -> {
                    val facebookUrl = ConfigLoader.readCachedConfig(null).facebookUrl!!
                    if (TextUtils.isEmpty(facebookUrl)) return@ItemClickListener
                    try {
                        val packageManager = a.packageManager
                        val uri = Uri.parse(facebookUrl)
                        val intent = Intent(Intent.ACTION_VIEW, uri)

                        // resolveActivity checks for a handler first, so the web fallback below
                        // runs only when no installed app takes the link.
                        if (intent.resolveActivity(packageManager) != null) {
                            a.startActivity(intent)
                        } else {
                            Timber.d("No facebook installed")

                            // Without the Facebook app only page links are opened, as web pages
                            if (facebookUrl.startsWith("fb://page/")) {
                                val url = "https://www.facebook.com/pg/" + facebookUrl.replace("fb://page/", "")

                                if (TextUtils.isEmpty(url)) {
                                    return@ItemClickListener
                                }

                                try {
                                    val webPage = Uri.parse(url)
                                    a.startActivity(Intent(Intent.ACTION_VIEW, webPage))
                                } catch (exActivity: ActivityNotFoundException) {
                                    Toast.makeText(a, a.getString(R.string.error_no_activity_handler), Toast.LENGTH_SHORT).show()
                                    Timber.e(exActivity)
                                } catch (ex: Exception) {
                                    Toast.makeText(a, a.getString(R.string.error_general), Toast.LENGTH_SHORT).show()
                                    Timber.e(ex)
                                }
                            }
                        }
                    } catch (exActivity: ActivityNotFoundException) {
                        Toast.makeText(a, a.getString(R.string.error_no_activity_handler), Toast.LENGTH_SHORT).show()
                        Timber.e(exActivity)
                    } catch (ex: Exception) {
                        Toast.makeText(a, a.getString(R.string.error_general), Toast.LENGTH_SHORT).show()
                        Timber.e(ex)
                    }
                }
                R.string.row_twitter_address -> {
                    val twitterUrl = ConfigLoader.readCachedConfig(null).twitterUrl!!
                    // An empty link makes the tap do nothing, as with the site row.
                    if (TextUtils.isEmpty(twitterUrl)) return@ItemClickListener
                    try {
                        val uri = Uri.parse(twitterUrl)
                        a.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (exActivity: ActivityNotFoundException) {
                        Toast.makeText(a, a.getString(R.string.error_no_activity_handler), Toast.LENGTH_SHORT).show()
                        Timber.e(exActivity)
                    } catch (ex: Exception) {
                        Toast.makeText(a, a.getString(R.string.error_general), Toast.LENGTH_SHORT).show()
                        Timber.e(ex)
                    }
                }
                R.string.row_rate -> {
                    // With no updateUrl the store page opens directly; when updateUrl is set, the
                    // rate row shows the update sheet instead.
                    val storeUrl = ConfigLoader.readCachedConfig(null).updateUrl
                    if (TextUtils.isEmpty(storeUrl)) {
                        val appPackageName = "com.lockscreen.musicplayer.lockscreenplayer"
                        val marketIntent = Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$appPackageName")
                        )
                        // The store opens in a new task and document with no history, so it does
                        // not stay on this app's back stack.
                        marketIntent.addFlags(
                            Intent.FLAG_ACTIVITY_NO_HISTORY or
                                    Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                        try {
                            a.startActivity(marketIntent)
                        } catch (e: ActivityNotFoundException) {
                            try {
                                val playUrl = Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                                )
                                a.startActivity(playUrl)
                            } catch (e2: ActivityNotFoundException) {
                                a.showToast("Play Store could not be found")
                            }
                        }
                    } else {
                        showUpdateSheet()
                    }
                }
                R.string.row_restore_purchase -> {
                    // Connects billing, then runs InitAction, which reports the restore result to
                    // a RestoreListener bound to this fragment.
                    val listener = RestoreListener(this)
                    iabManager.connect(InitAction(iabManager, listener))
                }
                R.string.row_remove_ads -> {
                    // Starts the purchase of the fixed remove-ads product, reporting to a listener
                    // bound to the activity.
                    val pListener = PurchaseListener(a)
                    iabManager.connect(
                        PurchaseAction(iabManager, pListener, a, "com.lockscreen.musicplayer.lockscreenplayer.remove_ads")
                    )
                }
            }
        }
    }

    public override fun setupListeners() {}
    public override fun restoreState(savedInstanceState: Bundle) {}

    /**
     * Returns true when the item was handled, and false when the fragment is detached or the id is
     * not one of the three actions.
     */
    public override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val activity = activity ?: return false

        when (menuItem.itemId) {
            R.id.action_theme -> {
                // The theme toggle acts only on an AppCompatActivity, but the item still counts as
                // handled.
                if (activity is AppCompatActivity) {
                    getNightModeStyle(activity)
                    // Flips the stored flag: if night mode now reads as enabled, false is written,
                    // and the other way round.
                    val newNightModeEnabled = !isNightModeEnabled(activity)

                    // update night mode status
                    PreferenceManager.getDefaultSharedPreferences(activity)
                            .edit()
                            .putBoolean(activity.getString(R.string.pref_key_theme_night_mode), newNightModeEnabled)
                            .apply()

                    // System bars are updated before recreate so they already match the new mode.
                    SystemBarUtils.updateSystemBars(activity)

                    // Recreating the activity rebuilds its views with the new theme.
                    activity.recreate()
                }
                return true
            }

            R.id.action_share -> {
                ShareUtils.shareApp(activity)
                return true
            }

            R.id.action_settings -> {
                // Reads activity again and skips the start if it became null.
                this.activity?.let { it.startActivity(Intent(it, SettingsActivity::class.java)) }
                return true
            }
        }

        return false
    }

    override fun observeMenuReset() {
        // postValue hands the current menu items to the view model's reset data, so this may be
        // called from any thread.
        viewModel.reset.postValue(menuManager.items)
    }

    /**
     * Chooses between two sheets by whether the cached config has an updateUrl; without a
     * view-bound activity it shows nothing.
     */
    fun showUpdateSheet() {
        val activity = activity ?: return
        val config = ConfigLoader.readCachedConfig(null)
        // With no updateUrl the sheet offers only the store, copying the store URL, and later.
        if (TextUtils.isEmpty(config.updateUrl)) {
            val sheet = SheetView.createSheet(activity)
            sheet.setMessage(R.string.message_app_update_options_live)

            // If the config has no store URL, the built-in web store address for this package is
            // used.
            val storeUrl = if (TextUtils.isEmpty(config.appStoreUrl)) {
                "https://play.google.com/store/apps/details?id=com.lockscreen.musicplayer.lockscreenplayer"
            } else {
                config.appStoreUrl!!
            }

            sheet.showTitleRes(R.string.btn_to_app_store,
                R.drawable.ic_store_black_24dp) { openWebUrl(this, activity, storeUrl) }

            sheet.showTitleRes(R.string.btn_copy_download_url,
                R.drawable.ic_content_copy_black_24dp) {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip copies the store URL with an empty label.
                val clip = ClipData.newPlainText("", storeUrl)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(activity, getString(R.string.message_download_url_copied), Toast.LENGTH_SHORT).show()
            }

            // No click action is passed for the later button.
            sheet.showTitleRes(R.string.btn_later,
                R.drawable.ic_close_black_24dp)
            sheet.show(null)
        } else {
            val sheet = SheetView.createSheet(activity)
            sheet.setMessage(R.string.message_app_update_options)

            // Direct download opens a second sheet whose Download button runs
            // RequestStorageClickAction, which uses getFragment and getConfig from this host.
            sheet.showTitleRes(R.string.btn_direct_download,
                R.drawable.ic_download_black_20dp) {
                val apkSheet = SheetView.createSheet(activity)
                apkSheet.setMessage(R.string.message_download_app_apk)

                apkSheet.showTitleRes(R.string.btn_download, R.drawable.ic_download_black_20dp,
                    onClickAction = RequestStorageClickAction(this)
                )
                apkSheet.showTitleRes(R.string.btn_later, R.drawable.ic_close_black_24dp)
                apkSheet.show(null)
            }

            sheet.showTitleRes(R.string.btn_copy_download_url,
                R.drawable.ic_download_black_20dp) {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // This branch copies updateUrl, not the store URL.
                val clip = ClipData.newPlainText("", config.updateUrl)
                clipboard.setPrimaryClip(clip)
                activity.showToastRes(R.string.message_download_url_copied)
            }

            // The store button appears in this sheet only when the config has a store URL.
            if (!TextUtils.isEmpty(config.appStoreUrl)) {
                sheet.showTitleRes(R.string.btn_to_app_store,
                    R.drawable.ic_store_black_24dp) { openWebUrl(this, activity, config.appStoreUrl!!) }
            }

            sheet.showTitleRes(R.string.btn_later,
                R.drawable.ic_close_black_24dp)
            sheet.show(null)
        }
    }

    /**
     * Chooses the theme icon and tint from three settings: night off gives the sun in yellow;
     * night on with the time range enabled but outside the range gives the night-time icon in the
     * toolbar accent; any other night case gives the moon in light blue.
     */
    override fun updateThemeIcon() {
        super.updateThemeIcon()
        val menu = toolbar!!.menu

        if (menu != null && activity != null) {
            val context = requireContext()
            // A menu without the theme item leaves the icon unchanged.
            val themeMenuItem = toolbar!!.menu?.findItem(R.id.action_theme)

            if (themeMenuItem != null) {
                val nightEnabled = isNightModeEnabled(context)
                val autoNightEnabled = isNightModeTimeRangeEnabled(context)
                val inTimeRange = isInNightTimeRange(context)
                val iconRes: Int

                if (nightEnabled) {
                    iconRes = if (autoNightEnabled && !inTimeRange) {
                        R.drawable.ic_night_time_on_24px
                    } else {
                        R.drawable.ic_night_moon_24px
                    }
                } else {
                    iconRes = R.drawable.ic_day_sun_24px
                }

                themeMenuItem.setIcon(iconRes)

                // The tint is applied only after setIcon, since it acts on the drawable that
                // setIcon installed.
                val icon = themeMenuItem.icon
                if (icon != null) {
                    val colorRes: Int

                    if (nightEnabled) {
                        colorRes = if (autoNightEnabled && !inTimeRange) {
                            R.color.colorToolbarAccent
                        } else {
                            R.color.colorLightBlue
                        }
                    } else {
                        colorRes = R.color.colorYellow
                    }

                    // SRC_ATOP tints the icon's opaque pixels with the chosen color and keeps its
                    // transparency.
                    icon.setColorFilter(resources.getColor(colorRes), PorterDuff.Mode.SRC_ATOP)
                }
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // Returns early when the fragment is not added, because the listView lookup below needs a
        // view.
        if (!isAdded) return

        if (visible) {
            // Reloads the app config each time the tab becomes visible.
            appConfigManager.loadConfig(false) {
                val versionCode = when (it) {
                    is Result.Success -> it.data.versionCode
                    else -> 0
                }
            }

            // Scrolls to the top only when the layout manager already holds child views.
            if ((listView.layoutManager?.childCount ?: 0) > 0) {
                listView.layoutManager?.scrollToPosition(0)
            }
        }
    }

    /** The update sheet's download asks for storage access through this fragment. */
    override fun getFragment(): androidx.fragment.app.Fragment = this

    /** The cached config, whose updateUrl the granted download opens. */
    override fun getConfig(): AppConfig = ConfigLoader.readCachedConfig(context)

    public override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun openWebUrl(fragment: MoreTabFragment, activity: Activity?, url: String?) {
            if (TextUtils.isEmpty(url)) {
                // No url given: open the app's own store page instead
                if (activity != null) {
                    val appPackageName = "com.lockscreen.musicplayer.lockscreenplayer"
                    val uri = Uri.parse("market://details?id=$appPackageName")
                    val marketIntent = Intent(Intent.ACTION_VIEW, uri)
                    // The same flags as the rate row keep the store out of this app's back stack.
                    marketIntent.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY or
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    try {
                        activity.startActivity(marketIntent)
                    } catch (e: ActivityNotFoundException) {
                        try {
                            activity.startActivity(Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName"))
                            )
                        } catch (e: ActivityNotFoundException) {
                            activity.showToast("Play Store could not be found")
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(url)) {
                if (activity == null || TextUtils.isEmpty(url)) return
                // Errors from parsing or starting the url are shown as a toast and logged instead
                // of being thrown.
                try {
                    val uri = Uri.parse(url)
                    activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (exActivity: ActivityNotFoundException) {
                    Toast.makeText(activity, activity.getString(R.string.error_no_activity_handler), Toast.LENGTH_SHORT).show()
                    Timber.e(exActivity)
                } catch (ex: Exception) {
                    Toast.makeText(activity, activity.getString(R.string.error_general), Toast.LENGTH_SHORT).show()
                    Timber.e(ex)
                }
            }
        }
    }
}

// The fragment_tab_more views, looked up as the Kotlin synthetic accessors did.
private val MoreTabFragment.toolbar: androidx.appcompat.widget.Toolbar get() = requireView().findViewById(R.id.toolbar)
/**
 * Like toolbar, this looks the view up on every access via requireView, so it throws
 * IllegalStateException when the fragment has no view.
 */
private val MoreTabFragment.listView: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.listView)
