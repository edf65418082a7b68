/*
 * Keeps a preference's summary in step with the value being set, and returns true so the change is
 * accepted.
 */
package more.settings.preference

import androidx.preference.ListPreference
import androidx.preference.Preference

internal class ListPreferenceChangeListener : Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        val value = newValue.toString()

        if (preference is ListPreference) {
            val index = preference.findIndexOfValue(value)
            // An unknown value, for which findIndexOfValue returns -1, clears the summary.
            preference.summary = if (index >= 0) preference.entries[index] else null
        } else {
            preference.summary = value
        }

        return true
    }
}
