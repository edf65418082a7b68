/*
 * Hosts the setup tab: it wires the buttons to ClickHandler actions and ToggleAccessListener,
 * fills a horizontal list from ExcludedAppsViewModel, and keeps the disable-keyguard switch and
 * the forward/rewind speed label in step with the stored preferences. updateStatus recomputes the
 * start button, status text, permission panel and sensors description from the preferences and
 * from notification listener access. It runs on every resume and again after the start button
 * toggles the service. View lookups go through findCachedView, whose id-to-view cache is emptied
 * in onDestroyView so that a recreated layout is searched afresh. setupView must run before
 * onRefresh, because it assigns the lateinit view model.
 */
package com.code.app.view.main.setup

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import app.sheetview.listener.AppUtils
import com.code.app.view.base.BaseTabFragment
import com.code.app.view.main.decoration.SpacingItemDecoration
import app.di.assets.MediaSessionHelper
import app.di.excludedapps.ExcludedAppsAdapter
import app.di.excludedapps.ExcludedAppsTypeDelegate
import app.setup.ExcludedAppItemChildClickListener
import app.setup.ExcludedAppItemClickFunction
import app.setup.ExcludedAppItemClickListener
import app.setup.ExcludedAppItemOptionsClickFunction
import com.code.app.view.main.setup.excludedapps.ExcludedAppsViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.lockscreen.musicplayer.lockscreenplayer.R
import java.util.Locale

class TabSetupFragment : BaseTabFragment() {

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Assigned in setupView; calling onRefresh, or onVisibilityChanged(true), before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var excludedAppsViewModel: ExcludedAppsViewModel
    lateinit var excludedAppsAdapter: ExcludedAppsAdapter

    lateinit var adManager: dagger.Lazy<AdManager>

    /**
     * Maps view ids to the views found for them; it is created on first use and cleared when the
     * view is destroyed, so views from an old layout are not handed out.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onPrepare() {

    }

    override fun getTabFragmentManager(): FragmentManager {
        return childFragmentManager
    }

    override fun onRestoreState(savedState: Bundle?) {

    }

    override fun setupView(savedState: Bundle?) {
        // The non-null cast throws if the layout has no toolbar; the nullable lookup below gets
        // the same instance back from the cache.
        setupToolbar(
            findCachedView(R.id.toolbar) as Toolbar,
            R.menu.menu_lock_screen_setup
        )

        val toolbar = findCachedView(R.id.toolbar) as Toolbar?
        if (toolbar != null) {
            toolbar.title = getString(R.string.app_name)
        }

        val btnAllowAccess = findCachedView(R.id.btnAllowAccess) as MaterialButton?
        if (btnAllowAccess != null) {
            btnAllowAccess.setOnClickListener(ToggleAccessListener)
        }

        val btnStart = findCachedView(R.id.btnStart) as Button?
        if (btnStart != null) {
            // Action 0 toggles the player preference and service, action 1 opens the speed picker,
            // and action 2 below opens SettingsActivity.
            btnStart.setOnClickListener(ClickHandler(0, this))
        }

        val tvFwdRwdSpeed = findCachedView(R.id.tvFwdRwdSpeed) as TextView?
        if (tvFwdRwdSpeed != null) {
            tvFwdRwdSpeed.setOnClickListener(ClickHandler(1, this))
        }

        // Called here so the label shows the stored speed as soon as the view is built.
        updateFwdRwdSpeedLabel()

        // Scoped to this fragment, so the provider hands back the same view model instance for as
        // long as the fragment's ViewModelStore lives.
        excludedAppsViewModel = ViewModelProvider(this, viewModelFactory).get(ExcludedAppsViewModel::class.java)

        val rvExcludedApps = findCachedView(R.id.rvExcludedApps) as RecyclerView
        excludedAppsAdapter = ExcludedAppsAdapter(rvExcludedApps, R.layout.list_item_app_excluded, excludedAppsViewModel, this)
        excludedAppsAdapter.multiTypeDelegate = ExcludedAppsTypeDelegate()
        excludedAppsAdapter.setEnableLoadMore(false)
        excludedAppsAdapter.setRefreshEnabled(false)
        // Row taps and child-view taps each go through a function object that holds this fragment.
        excludedAppsAdapter.onItemClickListener = ExcludedAppItemClickListener(ExcludedAppItemClickFunction(this))
        excludedAppsAdapter.onItemChildClickListener = ExcludedAppItemChildClickListener(ExcludedAppItemOptionsClickFunction(this))

        val rycExcludedApps = findCachedView(R.id.rvExcludedApps) as RecyclerView
        // Horizontal and not reversed, so excluded apps appear left to right in list order.
        rycExcludedApps.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))

        // The !! throws if the list is missing from the layout.
        val spacingItemDecoration = SpacingItemDecoration(AppUtils.dpToPx(4))
        (findCachedView(R.id.rvExcludedApps) as RecyclerView?)!!.addItemDecoration(spacingItemDecoration)

        val btnSensorsSettings = findCachedView(R.id.btnSensorsSettings) as Button?
        if (btnSensorsSettings != null) {
            btnSensorsSettings.setOnClickListener(ClickHandler(2, this))
        }

        val swDisableKeyguard = findCachedView(R.id.swDisableKeyguard) as SwitchMaterial?
        if (swDisableKeyguard != null) {
            val hostActivity = activity
            val preferences = if (hostActivity != null) AppUtils.getPreferences(hostActivity) else null
            // Defaults to unchecked when there is no host activity, no preferences or no stored
            // value.
            val checked = if (preferences != null) preferences.getBoolean(getString(R.string.pref_key_disable_keyguard), false) else false
            // The checked state is set before the listener below is attached, so this initial sync
            // neither rewrites the preference nor bumps the action counter.
            swDisableKeyguard.setChecked(checked)
        }

        val mSwDisableKeyguard = findCachedView(R.id.swDisableKeyguard) as SwitchMaterial?
        if (mSwDisableKeyguard != null) {
            mSwDisableKeyguard.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    val hostActivity = activity
                    if (hostActivity != null) {
                        val preferences = AppUtils.getPreferences(hostActivity)
                        if (preferences != null) {
                            val editor = preferences.edit()
                            if (editor != null) {
                                // Stores the new state under the key read above, so the switch is
                                // restored to it the next time the view is built.
                                editor.putBoolean(getString(R.string.pref_key_disable_keyguard), isChecked)?.apply()
                            }
                        }
                    }

                    // Count this change as a significant user action
                    val context = context
                    if (context != null) {
                        // Read, increment, write: a stored 3 becomes 4, and a missing key starts
                        // from 0 and becomes 1.
                        val actionCount = AppUtils.getPreferences(context).getInt("KEY_SIGNIFICANT_ACTION_COUNT", 0)
                        AppUtils.getPreferences(context).edit().putInt("KEY_SIGNIFICANT_ACTION_COUNT", actionCount + 1).apply()
                    }
                }
            })
        }
    }

    override fun onMenuItemClicked(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_toggle_permission) {
            MediaSessionHelper.openNotificationListenerSettings()
        }
        // Every item is reported as handled, including the ones this method ignores.
        return true
    }

    override fun onRefresh() {
        excludedAppsViewModel.reload()
    }

    /** The pager shows this tab: the excluded apps are read from the preferences. */
    override fun onVisibilityChanged(visible: Boolean) {
        // Hiding the tab triggers nothing; only showing it reloads the list.
        if (visible) onRefresh()
    }

    /**
     * Returns null while the fragment has no view, either before creation or after destruction,
     * and caches nothing in that case.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            this.viewCache = HashMap<Int, View?>()
        }
        var view = viewCache!!.get(id)
        // A null entry, whether absent or left by an earlier failed lookup, is searched again, so
        // an id missing from the layout costs a findViewById on every call.
        if (view == null) {
            view = getView()
            if (view == null) {
                return null
            }
            view = view!!.findViewById(id)
            viewCache!!.put(id, view)
        }
        return view
    }

    fun updateFwdRwdSpeedLabel() {
        // Produces the label followed by the speed in parentheses; for example, the default 5000
        // gives the label plus " (05)".
        val speedText = buildString {
            append(getString(R.string.label_fwd_rwd_speed))
            append(" (")
            val context = context
            // 5000 ms is used when there is no context, no preferences or no stored value.
            var speed = 5000L
            if (context != null) {
                val preferences = AppUtils.getPreferences(context)
                if (preferences != null) {
                    speed = preferences.getLong(getString(R.string.pref_key_lock_screen_player_fwd_rwd_speed), 5000L)
                }
            }

            // Format the speed (milliseconds) as hh:mm:ss, mm:ss or ss
            val label: String
            val duration = speed
            // Negative speeds show "00:00"; below 1000 ms, integer division gives 0 seconds and
            // prints "00".
            if (duration < 0) {
                label = "00:00"
            } else {
                // Worked example: 3,725,000 ms gives 3725 s, so hours is 1, minutes is (3725 -
                // 3600) / 60 = 2 and seconds is 3725 - 3600 - 120 = 5, printed as 01:02:05.
                val totalSeconds = (duration / 1000).toInt()
                val hours = (totalSeconds / 3600).toLong()
                val minutes = (totalSeconds - (3600 * hours).toInt()).toInt() / 60
                val seconds = totalSeconds - (3600 * hours).toInt() - (60 * minutes)
                // Leading zero fields are dropped: 65,000 ms prints 01:05 rather than 00:01:05.
                if (hours > 0) {
                    label = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes.toLong(), seconds)
                } else if (minutes > 0) {
                    label = String.format(Locale.US, "%02d:%02d", minutes.toLong(), seconds)
                } else {
                    label = String.format(Locale.US, "%02d", seconds)
                }
            }

            append(label)
            append(")")
        }

        val tvFwdRwdSpeed = findCachedView(R.id.tvFwdRwdSpeed) as TextView?
        if (tvFwdRwdSpeed != null) {
            tvFwdRwdSpeed.setText(speedText)
        }
    }

    fun updateStatus() {
        // The permission panel is shown only while notification listener access is missing.
        val isNotificationListenerEnabled = MediaSessionHelper.isNotificationListenerEnabled()
        val viewPermission = findCachedView(R.id.viewPermission) as ConstraintLayout?
        if (viewPermission != null) {
            viewPermission.isVisible = !isNotificationListenerEnabled
        }

        val context = context
        if (context != null) {
            val preferences = AppUtils.getPreferences(context)
            if (preferences != null) {
                // Running needs both the enabled preference, which defaults to true, and listener
                // access; enabled without access shows the start label and the stopped status.
                val running = (preferences
                    .getBoolean(getString(R.string.pref_key_lock_screen_player_enabled), true)
                        && MediaSessionHelper.isNotificationListenerEnabled())

                val btnStart = findCachedView(R.id.btnStart) as Button?
                if (btnStart != null) {
                    btnStart.setText(getString(if (running) R.string.btn_stop else R.string.btn_start))
                    // The selected state mirrors running on both the button and the status text.
                    btnStart.setSelected(running)
                }

                val tvStatus = findCachedView(R.id.tvStatus) as TextView?
                if (tvStatus != null) {
                    tvStatus.setText(getString(if (running) R.string.message_service_status_running else R.string.message_service_status_stopped))
                    tvStatus.setSelected(running)
                }
            }
        }

        val hostActivity = activity
        if (hostActivity != null) {
            val preferences = AppUtils.getPreferences(hostActivity)
            // Sensors count as off when the preference is absent.
            val sensorsEnabled = preferences.getBoolean(getString(R.string.pref_key_enable_playback_sensors), false)
            val labelSensorsDesc = findCachedView(R.id.labelSensorsDesc) as TextView?
            labelSensorsDesc?.setText(if (sensorsEnabled) hostActivity.getString(R.string.message_sensors_enabled) else hostActivity.getString(R.string.message_sensors_disabled))
        }
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on each resume, so access granted in system settings shows up when the user
        // returns.
        updateStatus()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, so a recreated view is searched afresh instead of returning views
        // from the destroyed layout.
        clearViewCache()
    }
}
