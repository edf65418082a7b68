/*
 * Increments a stored count of significant actions when the setup fragment has a context, then
 * asks the fragment to refresh its fast-forward and rewind speed label.
 */
package app.setup

import androidx.core.content.edit
import com.code.app.utils.prefs
import com.code.app.view.main.setup.TabSetupFragment

class SetupActionCounter(private val setupFragment: TabSetupFragment)
    : Function1<String, Unit> {
    override fun invoke(label: String) {
        // Without a context the method returns before the label refresh too.
        if (setupFragment.context == null) return
        setupFragment.context?.let {
            // A missing key reads as 0, so the first call stores 1.
            val significantActionCount = it.prefs.getInt("KEY_SIGNIFICANT_ACTION_COUNT", 0)
            it.prefs.edit { putInt("KEY_SIGNIFICANT_ACTION_COUNT", significantActionCount + 1) }
        }
        setupFragment.updateFwdRwdSpeedLabel()
    }

}
