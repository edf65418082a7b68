/*
 * Checks that NightModeUpdater applies the night-mode preferences to an open HostActivity. It
 * checks the activity's mode, AppCompat's global default and the activity's local mode. Each test
 * writes the preferences synchronously and then invokes the updater once. The global default is
 * process-wide state, so it is reset after every test.
 */
package app.view.base.adapter

import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import org.robolectric.RobolectricTestRunner
import com.code.app.view.more.HostActivity
import com.code.app.view.more.NoGraphApplication
import com.lockscreen.musicplayer.lockscreenplayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = NoGraphApplication::class)
class NightModeUpdaterTest {

    @After
    fun resetDefaultMode() {
        // Without this reset, a test that sets YES would leak that default into the next one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
    }

    @Test
    fun switchingNightModeOnIsAppliedToTheOpenScreen() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The fresh activity starts in day mode before any preference is set.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, activity.nightMode)

        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putBoolean(activity.getString(R.string.pref_key_theme_night_mode), true).commit()
        NightModeUpdater(activity).invoke()

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, activity.nightMode)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, activity.delegate.localNightMode)
    }

    @Test
    fun nightModeWithATimeRangeStaysDayOutsideTheRange() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // A range starting an hour from now and ending two hours from now never holds the present.
        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putBoolean(activity.getString(R.string.pref_key_theme_night_mode), true)
            .putBoolean(activity.getString(R.string.pref_key_theme_night_mode_use_time_range), true)
            .putInt(activity.getString(R.string.pref_key_theme_night_mode_time_range_start_hour), (hour + 1) % 24)
            .putInt(activity.getString(R.string.pref_key_theme_night_mode_time_range_to_hour), (hour + 2) % 24)
            .commit()

        NightModeUpdater(activity).invoke()

        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, activity.nightMode)
        // Outside the range, the updater leaves the global default unspecified and the activity
        // stays in day mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED, AppCompatDelegate.getDefaultNightMode())
    }
}
