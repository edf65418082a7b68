/*
 * Checks ListPreferenceChangeListener.onPreferenceChange on its own. For a ListPreference built
 * from the double-tap action arrays, the summary becomes the entry whose value was chosen, and a
 * value outside the list clears it. For any other Preference, the summary is the value as text.
 */
package more.settings.preference

import androidx.preference.ListPreference
import androidx.preference.Preference
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import com.lockscreen.musicplayer.lockscreenplayer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ListPreferenceChangeListenerTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Entries and values come from two arrays that are matched by index.
     */
    private fun doubleTapActionPreference() = ListPreference(context).apply {
        setEntries(R.array.pref_sensor_double_tap_action_names)
        setEntryValues(R.array.pref_sensor_double_tap_action_values)
    }

    @Test
    fun aListShowsTheEntryOfTheChosenValue() {
        val preference = doubleTapActionPreference()

        // The lock-screen player's default double-tap action.
        assertTrue(ListPreferenceChangeListener().onPreferenceChange(preference, "action_previous"))
        // The listener returns true so the value is kept, and the summary is the entry at that
        // value's index.
        assertEquals("Previous track", preference.summary)

        ListPreferenceChangeListener().onPreferenceChange(preference, "action_toggle_play")
        assertEquals("Play / pause", preference.summary)
    }

    @Test
    fun aValueTheListDoesNotHoldClearsTheSummary() {
        val preference = doubleTapActionPreference()
        preference.summary = "Previous track"

        // A value the list does not hold matches no entry, so the earlier summary is replaced by
        // null.
        ListPreferenceChangeListener().onPreferenceChange(preference, "action_unknown")

        assertNull(preference.summary)
    }

    @Test
    fun anyOtherPreferenceShowsTheValueItself() {
        val preference = Preference(context)

        // An Int is passed, and the summary is its string form: 1500 becomes "1500".
        ListPreferenceChangeListener().onPreferenceChange(preference, 1500)

        assertEquals("1500", preference.summary)
    }
}
