// Stand-in for com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog and its Builder
// (MaterialStyledDialogs, not served here), under the shrunk names d.l.a.a.b / d.l.a.a.b.a and the
// builder fields the code sets. It hands on to a platform AlertDialog: a header (drawable or
// colour, with the icon for HEADER_WITH_ICON), title, message, custom view and up to three buttons
// whose clicks reach the material-dialogs callbacks (d.c.a.g.e).
package d.l.a.a

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

class b(private val builder: a) {

    class a(@JvmField val a_4: Context) {
        /** style */
        @JvmField var c: d.l.a.a.e.a = d.l.a.a.e.a.HEADER_WITH_ICON
        /** icon and dialog animation flags: kept, not animated here */
        @JvmField var d_5: Boolean = false
        @JvmField var e: Boolean = false
        /** cancelable */
        @JvmField var f: Boolean = true
        /** header drawable, icon, header colour */
        @JvmField var h: Drawable? = null
        @JvmField var i: Drawable? = null
        @JvmField var j: Int = Color.DKGRAY
        /** title, description, custom view and its padding (left, top, right, bottom) */
        @JvmField var l: CharSequence? = null
        @JvmField var m: CharSequence? = null
        @JvmField var n: View? = null
        @JvmField var o: Int = 0
        @JvmField var p: Int = 0
        @JvmField var q: Int = 0
        @JvmField var r: Int = 0
        /** positive, neutral, negative texts and their callbacks */
        @JvmField var t: CharSequence? = null
        @JvmField var u: CharSequence? = null
        @JvmField var v: CharSequence? = null
        @JvmField var w: d.c.a.g.e? = null
        @JvmField var x: d.c.a.g.e? = null
        @JvmField var y: d.c.a.g.e? = null
    }

    fun show(): d.c.a.g {
        val context = builder.a_4
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        val header = FrameLayout(context)
        header.background = builder.h ?: ColorDrawable(builder.j)
        val icon = builder.i
        if (builder.c == d.l.a.a.e.a.HEADER_WITH_ICON && icon != null) {
            val iconView = ImageView(context)
            iconView.setImageDrawable(icon)
            val size = d_2.a(context, 64)
            header.addView(iconView, FrameLayout.LayoutParams(size, size, Gravity.CENTER))
        }
        content.addView(header, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, d_2.a(context, 120)))
        builder.n?.let {
            it.setPadding(builder.o, builder.p, builder.q, builder.r)
            content.addView(it)
        }
        lateinit var dialog: d.c.a.g
        val alert = AlertDialog.Builder(context)
            .setTitle(builder.l)
            .setMessage(builder.m)
            .setView(content)
            .setCancelable(builder.f)
        builder.t?.let { alert.setPositiveButton(it) { _, _ -> builder.w?.a(dialog, d.c.a.b.POSITIVE) } }
        builder.u?.let { alert.setNeutralButton(it) { _, _ -> builder.x?.a(dialog, d.c.a.b.NEUTRAL) } }
        builder.v?.let { alert.setNegativeButton(it) { _, _ -> builder.y?.a(dialog, d.c.a.b.NEGATIVE) } }
        val alertDialog = alert.create()
        dialog = d.c.a.g(alertDialog)
        alertDialog.show()
        return dialog
    }
}
