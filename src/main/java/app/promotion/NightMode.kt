/*
 * Picks the AppCompat night mode from preferences: night mode must be switched on, and when its
 * time range option is also on, the current time must lie between the stored start and end times.
 * Each helper reads the default shared preferences again on every call.
 */
package app.promotion

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import com.lockscreen.musicplayer.lockscreenplayer.R
import java.util.Calendar

fun getNightModeStyle(context: Context?): Int {
    // A null context gives day mode.
    return if (context == null) {
        AppCompatDelegate.MODE_NIGHT_NO
    } else if (isNightModeEnabled(context) && (!isNightModeTimeRangeEnabled(
                context
            ) || isInNightTimeRange(context))
    ) {
        AppCompatDelegate.MODE_NIGHT_YES
    } else {
        AppCompatDelegate.MODE_NIGHT_NO
    }
}

fun isInNightTimeRange(context: Context): Boolean {
    val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    val fHour =
        preferences.getInt(context.getString(R.string.pref_key_theme_night_mode_time_range_start_hour), 18)
    val fMinute =
        preferences.getInt(context.getString(R.string.pref_key_theme_night_mode_time_range_start_minute), 0)
    val tHour =
        preferences.getInt(context.getString(R.string.pref_key_theme_night_mode_time_range_to_hour), 5)
    val tMinute =
        preferences.getInt(context.getString(R.string.pref_key_theme_night_mode_time_range_to_minute), 0)
    val cal = Calendar.getInstance()
    val hour = cal[Calendar.HOUR_OF_DAY]
    val minute = cal[Calendar.MINUTE]
    // Times are compared as minutes since midnight; with the defaults, from is 1080 (18:00) and to
    // is 300 (05:00), so 23:30 (1410) counts as night and 12:00 (720) does not.
    val current = hour * 60 + minute
    val from = fHour * 60 + fMinute
    val to = tHour * 60 + tMinute
    // A range that ends before it starts runs over midnight
    return if (from < to) current in from..to else from <= current || current <= to
}

fun isNightModeEnabled(context: Context): Boolean {
    return PreferenceManager.getDefaultSharedPreferences(context)
        .getBoolean(context.getString(R.string.pref_key_theme_night_mode), false)
}

fun isNightModeTimeRangeEnabled(context: Context): Boolean {
    return PreferenceManager.getDefaultSharedPreferences(context)
        .getBoolean(context.getString(R.string.pref_key_theme_night_mode_use_time_range), false)
}
