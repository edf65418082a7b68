/*
 * Lets the user pick a lock screen skin from a horizontal, snapping list backed by
 * TabSkinsViewModel. Tapping a select button does one of two things: if the skin is locked and the
 * full version is not purchased, it opens an unlock sheet; otherwise it marks that skin as the
 * only used one and saves it through the view model. After a save, the first launch offers an
 * interstitial, and later launches may show a rating dialog gated by launch, action and
 * forced-prompt counters kept in shared preferences. setupView needs initViewModel to have run
 * first, because the lateinit adapter is created there. The view model rebuilds the skin list on
 * reloadData and whenever the tab becomes visible.
 */
package com.code.app.view.main.skins

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import app.billing.BillingManager
import app.billing.ProductDetails
import app.di.skins.SkinAdLoader
import app.di.skins.SkinItem
import app.di.skins.SkinsAdapter
import app.di.skins.TipsSheetBuilder
import app.di.skins.UnlockSheetBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import app.promotion.CallbackCancelListener
import app.promotion.RateFeedbackClickListener
import app.promotion.RateThanksClickListener
import app.sheetview.listener.AppUtils
import com.code.app.view.base.BaseTabFragment
import app.config.local.ConfigLoader
import com.lockscreen.musicplayer.lockscreenplayer.R
import dagger.Lazy
import androidx.recyclerview.widget.LinearSnapHelper
import java.util.Calendar
import java.util.Date

class TabSkinsFragment : BaseTabFragment() {

    /**
     * dagger Lazy creates the billing manager on the first get() and returns the same one
     * afterwards; the field is lateinit and must be set before any select tap, or the tap throws.
     */
    lateinit var iabManager: Lazy<BillingManager>
    lateinit var adManager: Lazy<AdManager>
    /**
     * Scoped to this fragment through ViewModelProvider, so it survives configuration changes of
     * the fragment.
     */
    lateinit var viewModel: TabSkinsViewModel
    lateinit var adapter: SkinsAdapter

    override fun initViewModel(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this, viewModelFactory).get(TabSkinsViewModel::class.java)
        // Built together with the view model, because the adapter keeps references to both the
        // view model and this fragment.
        adapter = SkinsAdapter(R.layout.list_item_skin, null, viewModel, this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Safe calls leave the title unset instead of throwing when the view or context is
        // missing.
        view?.findViewById<Toolbar>(R.id.toolbar)?.title = context?.getString(R.string.title_lock_screen_skins)
    }

    override fun setupView() {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar, R.menu.menu_tab_skins)

        adapter.run {
            attachRecyclerView(requireView().findViewById(R.id.listView))
            // Loading more and refreshing are turned off, because the view model returns all ten
            // skins in one list.
            setLoadMoreEnabled(false)
            setRefreshEnabled(false)
            onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapt, view, position ->
                val item = adapt.getItem(position) as? SkinItem ?: return@OnItemChildClickListener
                if (view.id == R.id.btnSelect) {
                    // Purchase state is checked again on every tap instead of relying on
                    // item.locked alone, so a purchase made after the list was built unlocks the
                    // skin at once.
                    val isBought = iabManager.get().isPurchased("com.lockscreen.musicplayer.lockscreenplayer.full_version")
                    if (item.locked && !isBought) {
                        // Without a host activity the unlock sheet cannot be shown, so the tap is
                        // dropped.
                        val searchBar = activity ?: return@OnItemChildClickListener
                        searchBar.run {
                            // When the listing details are unavailable, productDetails is null and
                            // the sheet is still shown with that null.
                            val productDetails = iabManager.get().billingProcessor
                                    ?.getPurchaseListingDetails("com.lockscreen.musicplayer.lockscreenplayer.full_version")
                                    ?.let {
                                        ProductDetails(it.productId, it.title, it.description, it.priceValue.toFloat(),
                                                it.currency, it.priceText)
                                    }
                            AppUtils.showSheet(this@TabSkinsFragment, UnlockSheetBuilder(this@TabSkinsFragment,
                                    this, productDetails))
                        }
                    } else {
                        // clear the used flag on every skin before marking the selected one
                        val action: (Any) -> Unit = { (it as? SkinItem)?.used = false }
                        for (i in 0 until itemCount) {
                            getItem(i)?.let { action(it) }
                        }
                        // After the loop exactly one item has used set to true, and
                        // notifyDataSetChanged redraws every row so the old selection loses its
                        // mark.
                        item.used = true
                        // Persists the layout's resource entry name, which getSkins later resolves
                        // back to a layout id.
                        viewModel.saveSelectedSkin(item)
                        notifyDataSetChanged()

                        // A missing KEY_FIRST_LAUNCH counts as first launch, as does the value
                        // "first_launch_yes". Any other value, or no activity, takes the rating
                        // branch.
                        val isFirstLaunchApp = activity?.let {
                            val firstLaunch = AppUtils.getPreferences(it).getString("KEY_FIRST_LAUNCH", null)
                            firstLaunch == null || firstLaunch == "first_launch_yes"
                        } ?: false
                        if (isFirstLaunchApp) {
                            adManager.get().interstitial.get().apply {
                                activity?.let {
                                    // On first launch the rating logic is skipped. The config's
                                    // adSeed goes through rollChance, and that result is passed to
                                    // maybeShow with the activity.
                                    maybeShow(it, rollChance(ConfigLoader.readCachedConfig(null).adSeed))
                                }
                            }
                        } else {
                            // The SkinAdLoader is the receiver of this block, so `this` in the
                            // dialog listeners and invoke(false) below refers to it, not to the
                            // fragment.
                            SkinAdLoader(this@TabSkinsFragment).apply { activity?.let { hostActivity ->
                                val sharedPref = AppUtils.getPreferences(hostActivity)
                                val appLaunch = sharedPref.getInt("KEY_LAUNCH_COUNT", 0)
                                val actionCount = sharedPref.getInt("KEY_SIGNIFICANT_ACTION_COUNT", 0)
                                val neverReview = sharedPref.getBoolean("KEY_RATE_NEVER", false)
                                val rateNow = sharedPref.getBoolean("KEY_RATE_DONE", false)

                                val config = ConfigLoader.readCachedConfig(null)
                                sharedPref.getInt("KEY_RATE_APP_VERSION", 0)
                                val forceInt = sharedPref.getInt("KEY_RATE_FORCE_COUNT", 0)
                                // A negative forceRatingMax falls back to 2. A zero is kept, and
                                // then forceInt < forceMax is false for a non-negative stored
                                // count, which turns forced prompts off.
                                val forceMax = if (config.forceRatingMax >= 0) config.forceRatingMax else 2
                                // A forceRatingSkips of zero or below falls back to 2 days.
                                val forceDays = if (config.forceRatingSkips > 0) config.forceRatingSkips else 2
                                // With the default of 2 days this is 2 * 24 * 60 * 60 * 1000 =
                                // 172,800,000 ms, computed as Long. A requestDate of 0 (never
                                // stored) makes the elapsed gap the whole epoch time, so the date
                                // check never holds back the first forced prompt.
                                val forceSkips = forceDays * 24L * 60 * 60 * 1000
                                val requestDate = sharedPref.getLong("KEY_RATE_REQUEST_DATE", 0)
                                // A forced prompt needs three things: the config flag, fewer than
                                // forceMax forced prompts so far, and more than forceSkips ms
                                // since KEY_RATE_REQUEST_DATE.
                                var forceRating = config.forceRating
                                        && forceInt < forceMax && (Date().time - requestDate > forceSkips)
                                // Without a forced prompt, the regular one needs at least
                                // launchMax launches and actionMax significant actions, with no
                                // completed rating and no "never" choice stored.
                                if (forceRating || (appLaunch >= config.launchMax && actionCount >= config.actionMax
                                                && !rateNow && !neverReview)) {
                                    // update count
                                    val edit = sharedPref.edit()
                                            .putInt("KEY_LAUNCH_COUNT", 0)
                                            .putInt("KEY_SIGNIFICANT_ACTION_COUNT", 0)
                                    if (forceRating) {
                                        val force = forceInt + 1
                                        edit.putInt("KEY_RATE_FORCE_COUNT", force)
                                        // Example: with forceMax 2 and a stored forceInt of 1,
                                        // force becomes 2. The request date is then set to today
                                        // with hour, minute and second zeroed, and the count goes
                                        // back to 0, so the next forced prompt waits until
                                        // forceSkips has passed since that time.
                                        if (force >= forceMax) {
                                            val today = Calendar.getInstance()
                                            today[Calendar.HOUR_OF_DAY] = 0
                                            today[Calendar.MINUTE] = 0
                                            today[Calendar.SECOND] = 0
                                            // KEY_RATE_FORCE_COUNT is written twice on the same
                                            // editor; the later value, 0, is the one stored.
                                            edit.putLong("KEY_RATE_REQUEST_DATE", today.time.time).putInt("KEY_RATE_FORCE_COUNT", 0)
                                        }
                                    }
                                    // Counters are committed before the activity check, so they
                                    // are spent even when the activity is finishing and no dialog
                                    // appears. apply writes to disk asynchronously.
                                    edit.apply()
                                    // build dialog
                                    if (!hostActivity.isFinishing && !hostActivity.isDestroyed) {
                                        val config = ConfigLoader.readCachedConfig(null)
                                        // Not cancelable, so the dialog closes only through one of
                                        // its three buttons.
                                        val alert = AlertDialog.Builder(hostActivity, R.style.AppTheme_Alert)
                                                .setCancelable(false)
                                                .setView(LayoutInflater.from(hostActivity).inflate(R.layout.dialog_rating, null, false))
                                                .setTitle(if (config.reviewTitles.isNullOrEmpty()) hostActivity.getString(R.string.rating_title)
                                                else config.reviewTitles.random()
                                                )
                                        // With reviewMsg off, the config messages are ignored and
                                        // the fixed resource message is always used.
                                        if (config.reviewMsg) {
                                            alert.setMessage(if (config.reviewMessages.isNullOrEmpty()) hostActivity.getString(R.string.rating_message)
                                            else config.reviewMessages.random())
                                        } else {
                                            alert.setMessage(hostActivity.getString(R.string.rating_message))
                                        }
                                        // review5 switches the positive and negative labels to the
                                        // review_5 and review_4 strings. Otherwise the positive
                                        // label comes from the config buttons or the default, and
                                        // the negative button offers sharing.
                                        alert.setPositiveButton(
                                                if (config.review5) hostActivity.getString(R.string.btn_review_5) else {
                                                    if (config.reviewButtons.isNullOrEmpty()) hostActivity.getString(R.string.btn_review) else config.reviewButtons.random()
                                                },
                                                RateThanksClickListener(hostActivity, this))
                                                .setNegativeButton(if (config.review5) R.string.btn_review_4 else R.string.btn_share_app,
                                                        RateFeedbackClickListener(hostActivity, config, this))
                                                .setNeutralButton(R.string.btn_later, CallbackCancelListener(this))
                                                .show()
                                    }
                                } else {
                                    // When no prompt is due, invoke(false) is called on the loader
                                    // and no dialog is built.
                                    invoke(false)
                                }
                            }}
                        }
                    }
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.listView)?.run {
            // The horizontal layout plus LinearSnapHelper makes the list settle with one skin
            // centred after a scroll or fling.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            LinearSnapHelper().attachToRecyclerView(this)
        }
    }

    override fun reloadData() {
        // Rebuilds the skin list, which also recomputes locks from the current purchase state.
        viewModel.reload()
    }

    override fun onToolbarMenuItemClick(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_tips) {
            // The tips item opens the tips sheet. The method returns false on both paths.
            AppUtils.showSheet(this, TipsSheetBuilder)
            return false
        }
        return false
    }

    override fun getTabFragmentManager(): FragmentManager {
        // Fragments hosted by this tab belong to its child manager, which ties them to this
        // fragment's lifecycle.
        return childFragmentManager
    }

    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            // Reloading on each show picks up a purchase or a skin saved elsewhere since the tab
            // was last visible.
            viewModel.reload()
        }
    }

}
