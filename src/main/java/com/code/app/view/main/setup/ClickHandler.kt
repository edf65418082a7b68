/*
 * Dispatches taps from the setup tab on an integer action code fixed at construction. Action 0
 * flips the lock screen player preference and starts or stops LockScreenPlayerService to match.
 * Action 1 opens a single-choice dialog for the forward/rewind speed preference. Action 2 launches
 * SettingsActivity. Every branch casts the target to TabSetupFragment and does nothing while the
 * fragment has no context or activity.
 */
package com.code.app.view.main.setup

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import app.sheetview.listener.AppUtils
import com.code.app.view.more.settings.SettingsActivity
import com.lockscreen.musicplayer.lockscreenplayer.R
import app.setup.ChoicePrefListener
import app.setup.SetupActionCounter
import com.code.app.service.LockScreenPlayerService

/**
 * target is typed Any, but each branch casts it to TabSetupFragment, so passing anything else
 * throws ClassCastException on the first click.
 */
class ClickHandler(private val action: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val fragment: TabSetupFragment = target as TabSetupFragment
                val context = fragment.context
                if (context != null) {
                    val preferences = AppUtils.getPreferences(context)
                    if (preferences != null) {
                        val prefKeyEnabled = fragment.getString(R.string.pref_key_lock_screen_player_enabled)
                        // A missing key reads as true, so on a fresh install the first tap writes
                        // false and stops the service.
                        val isEnabled = preferences.getBoolean(prefKeyEnabled, true)
                        preferences.edit().putBoolean(prefKeyEnabled, !isEnabled).apply()
                        // The player service runs while the preference is on.
                        val serviceIntent = Intent(context, LockScreenPlayerService::class.java)
                        if (isEnabled) context.stopService(serviceIntent) else context.startService(serviceIntent)
                        // Runs after the edit so updateStatus reads the toggled value when it
                        // redraws the button and status text.
                        fragment.updateStatus()
                    }
                }
            }
            1 -> {
                val fragment: TabSetupFragment = target as TabSetupFragment
                // This is the primitive long class, which matches the getLong read of the same key
                // in updateFwdRwdSpeedLabel.
                val type = java.lang.Long.TYPE
                val counter = SetupActionCounter(fragment)
                val context = fragment.context
                if (context != null) {
                    val builder = AlertDialog.Builder(ContextThemeWrapper(context, R.style.AppTheme_Alert))
                    builder.setTitle(R.string.label_fwd_rwd_speed)
                    val names = fragment.resources.getStringArray(R.array.pref_lock_screen_fwd_rwd_speed_names)
                    val listener = ChoicePrefListener(
                        names,
                        context,
                        fragment,
                        R.string.label_fwd_rwd_speed,
                        R.array.pref_lock_screen_fwd_rwd_speed_names,
                        R.array.pref_lock_screen_fwd_rwd_speed_values,
                        type,
                        R.string.pref_key_lock_screen_player_fwd_rwd_speed,
                        counter
                    )
                    // The dialog lists the display names, while the listener is given both the
                    // names and values arrays along with the preference key and the counter.
                    builder.setItems(names, listener)
                    builder.show()
                }
            }
            2 -> {
                val fragment: TabSetupFragment = target as TabSetupFragment
                val activity = fragment.activity
                if (activity != null) {
                    val intent = Intent(activity, SettingsActivity::class.java)
                    activity.startActivity(intent)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
