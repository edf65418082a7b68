package app.promotion

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatDelegate

/**
 * System bar helpers: the app draws behind transparent status and navigation bars, and pads its
 * content by the bar heights.
 */
object SystemBarUtils {

    /** Applies the app's night-mode setting as the default mode and answers the context. */
    @JvmStatic
    fun wrapContext(context: Context): Context {
        val mode = getNightModeStyle(context)
        if (AppCompatDelegate.getDefaultNightMode() != mode) {
            AppCompatDelegate.setDefaultNightMode(mode)
        }
        return context
    }

    @JvmStatic
    fun setWindowFlag(window: Window, flag: Int, on: Boolean) {
        val attributes = window.attributes
        attributes.flags = if (on) attributes.flags or flag else attributes.flags and flag.inv()
        window.attributes = attributes
    }

    /** Transparent bars with the content laid out behind them; dark bar icons in day mode. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun updateSystemBars(window: Window) {
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (!isNightModeEnabled(window.context)) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
        window.decorView.systemUiVisibility = flags
    }

    @JvmStatic
    fun updateSystemBars(activity: Activity) = updateSystemBars(activity.window)

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = dimension(context, "status_bar_height") ?: 0

    /** Null when the device has no navigation bar height to give. */
    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int? = dimension(context, "navigation_bar_height")

    /** The height of the bar at the bottom of the screen (the navigation bar), 0 when there is none. */
    @JvmStatic
    fun getSystemBarHeight(context: Context): Int = getNavigationBarHeight(context) ?: 0

    private fun dimension(context: Context, name: String): Int? {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id).takeIf { it > 0 } else null
    }
}
