/*
 * Opens SettingsActivity under a plain Application and checks its preference screen. The sensor
 * lists' summaries must match the defaults held by fresh detector objects, and a chosen
 * sensitivity must reach shared preferences. The night-mode switch must set the activity's local
 * night mode, and Up must finish the activity. open() sets the activity up and idles the looper,
 * so the preference fragment is attached before it is looked up.
 */
package com.code.app.view.more.settings

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.sensor.DoubleTapDetector
import app.sensor.ProximityPulseDetector
import app.sensor.ShakeDetector
import app.sheetview.listener.AppUtils
import com.lockscreen.musicplayer.lockscreenplayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsActivityTest {

    @After
    fun resetDefaultMode() {
        // The default night mode is process-wide, so it is reset after each test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
    }

    private fun open(): Pair<SettingsActivity, PreferenceFragmentCompat> {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment in the settings container is cast to PreferenceFragmentCompat, so any other
        // fragment there fails the cast.
        return activity to activity.supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat
    }

    /**
     * The !! makes a key with no preference fail at once.
     */
    private fun PreferenceFragmentCompat.list(keyRes: Int) = findPreference<ListPreference>(getString(keyRes))!!

    /**
     * findIndexOfValue gives -1 for a value the list does not hold, and indexing with it throws,
     * so each default checked must be one of the list's values.
     */
    private fun ListPreference.entryOf(value: String) = entries[findIndexOfValue(value)]

    @Test
    fun theSummariesShowThePlayersDefaultsAndUpFinishes() {
        val (activity, settings) = open()

        // With nothing stored, the lock-screen player keeps its detectors' own values and the
        // previous-track double tap.
        with(settings.list(R.string.pref_key_playback_sensor_chop_sensitive)) {
            // A fresh ShakeDetector holds its own default chop speed, and the summary must be the
            // entry listed for that number.
            assertEquals(entryOf(ShakeDetector().chopSpeed.toString()), summary)
        }
        with(settings.list(R.string.pref_key_playback_sensor_slide_sensitive)) {
            assertEquals(entryOf(DoubleTapDetector().tapThreshold.toString()), summary)
        }
        with(settings.list(R.string.pref_key_playback_sensor_long_cover_sensitive)) {
            assertEquals(entryOf(ProximityPulseDetector().longCoverThreshold.toString()), summary)
        }
        with(settings.list(R.string.pref_key_playback_sensor_double_tap_action)) {
            // With nothing stored, the double-tap list must show the entry for action_previous.
            assertEquals(entryOf("action_previous"), summary)
        }

        // clickMenuItem reports true when the home item is handled.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aChosenSensitivityIsWhatThePlayerReads() {
        val (_, settings) = open()
        val chop = settings.list(R.string.pref_key_playback_sensor_chop_sensitive)

        // As the list dialog does: the change listener first, then the value is stored.
        if (chop.callChangeListener("1000")) chop.value = "1000"

        // 1000 must be one of the chop list's values, or entryOf throws here.
        assertEquals(chop.entryOf("1000"), chop.summary)
        // The stored string is read back through AppUtils.getPreferences under the same key the
        // list uses.
        assertEquals("1000", AppUtils.getPreferences(settings.requireContext())
            .getString(settings.getString(R.string.pref_key_playback_sensor_chop_sensitive), null))
    }

    @Test
    fun theNightModeSwitchAppliesNightModeToTheScreen() {
        val (activity, settings) = open()
        val night = settings.findPreference<SwitchPreferenceCompat>(settings.getString(R.string.pref_key_theme_night_mode))!!

        // A click on the switch flips it from off to on and stores the new value.
        night.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The switch must set night mode on this activity's delegate, not only the default.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, activity.delegate.localNightMode)
        assertTrue(AppUtils.getPreferences(activity).getBoolean(activity.getString(R.string.pref_key_theme_night_mode), false))
    }
}
