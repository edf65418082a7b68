// Stand-in for com.github.javiersantos.materialstyleddialogs.UtilsLibrary (MaterialStyledDialogs,
// not served here).
package com.github.javiersantos.materialstyleddialogs

import android.content.Context
import android.util.TypedValue

object UtilsLibrary {
    @JvmStatic
    fun dpToPixels(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
}
