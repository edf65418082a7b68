// Stand-in for com.github.javiersantos.materialstyleddialogs.UtilsLibrary (MaterialStyledDialogs,
// not served here), under the shrunk name d.l.a.a.d (d_2) the code calls.
package d.l.a.a

import android.content.Context
import android.util.TypedValue

object d_2 {
    /** dpToPixels(context, dp) */
    @JvmStatic
    fun a(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
}
