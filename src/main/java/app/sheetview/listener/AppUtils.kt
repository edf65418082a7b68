package app.sheetview.listener

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import app.di.DaggerAppComponent
import com.code.app.MainApplication
import com.code.app.sheetview.SheetView

/**
 * Shared helpers. [getPreferences] answers the app's one default SharedPreferences.
 */
object AppUtils {

    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /** The app's graph; null when the application is not the app's own (a test's plain one). */
    @JvmStatic
    fun getAppComponent(context: Context): DaggerAppComponent? =
        (context.applicationContext as? MainApplication)?.appComponent as? DaggerAppComponent

    @JvmStatic
    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

    @JvmStatic
    fun dpToPx(dp: Float): Int = toPixelSize(dp * Resources.getSystem().displayMetrics.density)

    /** Rounds a pixel size the way dimension pixel sizes are rounded: at least 1 for a positive size. */
    @JvmStatic
    fun toPixelSize(px: Float): Int {
        val size = (px + 0.5f).toInt()
        return if (size == 0 && px > 0f) 1 else size
    }

    @JvmStatic
    fun runDelayed(delayMs: Long, action: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed(action, delayMs)
    }

    @JvmStatic
    fun fadeIn(view: View, duration: Long = 300L, onStart: (() -> Unit)? = null) {
        view.animate().cancel()
        if (view.visibility != View.VISIBLE) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
        }
        view.animate().alpha(1f).setDuration(duration).withStartAction { onStart?.invoke() }.start()
    }

    @JvmStatic
    fun fadeOut(view: View, endAlpha: Float = 0f, duration: Long = 300L, onComplete: (() -> Unit)? = null) {
        view.animate().cancel()
        view.animate().alpha(endAlpha).setDuration(duration).withEndAction { onComplete?.invoke() }.start()
    }

    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToastRes(context: Context, messageRes: Int) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
    }

    /** Builds a bottom sheet in the fragment's activity and shows it; nothing when detached. */
    @JvmStatic
    fun showSheet(fragment: Fragment, builder: (SheetView) -> Unit): SheetView? {
        val activity = fragment.activity ?: return null
        if (activity.isFinishing) return null
        val sheet = SheetView.createSheet(activity)
        builder(sheet)
        return sheet.show()
    }

    @JvmStatic
    fun setWindowFlag(window: Window, flag: Int, on: Boolean) {
        val attributes = window.attributes
        attributes.flags = if (on) attributes.flags or flag else attributes.flags and flag.inv()
        window.attributes = attributes
    }

    /** Lets a dialog window span the whole width, drawn behind transparent bars. */
    @JvmStatic
    fun adjustWindow(window: Window) {
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }

    /** Box blur of the bitmap in place, radius in pixels (0 leaves it as it is). */
    @JvmStatic
    fun applyBlur(bitmap: Bitmap, context: Context, radius: Int): Bitmap {
        if (radius <= 0 || !bitmap.isMutable) return bitmap
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val tmp = IntArray(w * h)
        blurPass(pixels, tmp, w, h, radius, 1, w)
        blurPass(tmp, pixels, h, w, radius, w, 1)
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }

    private fun blurPass(src: IntArray, dst: IntArray, len: Int, lines: Int, radius: Int, step: Int, lineStep: Int) {
        for (line in 0 until lines) {
            val base = line * lineStep
            for (i in 0 until len) {
                var alpha = 0; var red = 0; var green = 0; var blue = 0
                val from = maxOf(0, i - radius)
                val to = minOf(len - 1, i + radius)
                for (k in from..to) {
                    val pixel = src[base + k * step]
                    alpha += pixel ushr 24; red += (pixel shr 16) and 0xFF; green += (pixel shr 8) and 0xFF; blue += pixel and 0xFF
                }
                val count = to - from + 1
                dst[base + i * step] = ((alpha / count) shl 24) or ((red / count) shl 16) or ((green / count) shl 8) or (blue / count)
            }
        }
    }

    /** WCAG contrast of at least 4.5:1. */
    @JvmStatic
    fun hasEnoughContrast(foreground: Int, background: Int): Boolean =
        ColorUtils.calculateContrast(foreground or 0xFF000000.toInt(), background or 0xFF000000.toInt()) >= 4.5

    /** Whether the colour is not fully transparent and its luminance exceeds the threshold. */
    @JvmStatic
    fun hasContrast(color: Int, threshold: Float = 0.1f): Boolean =
        Color.alpha(color) != 0 && ColorUtils.calculateLuminance(color) > threshold

    /** Scales the colour by factor (above 1 lighter, below 1 darker) until it reads on the background. */
    @JvmStatic
    fun adjustContrast(color: Int, background: Int, factor: Float): Int {
        var result = color
        for (i in 0 until 10) {
            if (hasEnoughContrast(result, background)) break
            result = scaleColor(result, factor)
        }
        return result
    }

    /** Multiplies the HSL lightness by factor. */
    @JvmStatic
    fun scaleColor(color: Int, factor: Float): Int {
        val hsl = FloatArray(3)
        ColorUtils.colorToHSL(color, hsl)
        hsl[2] = (hsl[2] * factor).coerceIn(0f, 1f)
        return ColorUtils.setAlphaComponent(ColorUtils.HSLToColor(hsl), Color.alpha(color))
    }

    /** A darker, half-transparent copy of the colour. */
    @JvmStatic
    fun getShadowColor(color: Int): Int = ColorUtils.setAlphaComponent(manipulateColor(color, 0.6f), 0x80)

    /** Mixes the two colours: ratio 0 gives the first, 1 (or more) the second. */
    @JvmStatic
    fun blendColors(color1: Int, color2: Int, ratio: Float): Int {
        val r = ratio.coerceIn(0f, 1f)
        return ColorUtils.blendARGB(color1, color2, r)
    }

    /** Multiplies each RGB channel by factor, keeping alpha. */
    @JvmStatic
    fun manipulateColor(color: Int, factor: Float): Int {
        val r = (Color.red(color) * factor).toInt().coerceIn(0, 255)
        val g = (Color.green(color) * factor).toInt().coerceIn(0, 255)
        val b = (Color.blue(color) * factor).toInt().coerceIn(0, 255)
        return Color.argb(Color.alpha(color), r, g, b)
    }

    /** An RGB value (0xRRGGBB) as an opaque colour int. */
    @JvmStatic
    fun toColorInt(rgb: Int): Int = rgb or 0xFF000000.toInt()
}
