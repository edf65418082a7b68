/*
 * Applies the night mode from getNightModeStyle to a live activity. It changes the default and
 * local mode and recreates the activity only when the mode differs from the stored value.
 */
package app.view.base.adapter

import androidx.appcompat.app.AppCompatDelegate
import app.promotion.getNightModeStyle
import com.code.app.view.base.BaseActivity

class NightModeUpdater(
    private val activity: BaseActivity
) : () -> Unit {

    override fun invoke() {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val newNightMode = getNightModeStyle(activity)
        if (activity.nightMode != newNightMode) {
            AppCompatDelegate.setDefaultNightMode(newNightMode)
            activity.delegate.setLocalNightMode(newNightMode)
            activity.delegate.applyDayNight()
            activity.recreate()
        }
        // The stored mode is updated even when nothing changed, so the next call compares against
        // it.
        activity.nightMode = newNightMode
    }

}
