// Stand-in for com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog and its Builder
// (MaterialStyledDialogs, not served here), with the builder fields the code sets. It hands on to
// a platform AlertDialog: a header (drawable or colour, with the icon for HEADER_WITH_ICON),
// title, message, custom view and up to three buttons whose clicks reach the material-dialogs
// callbacks (MaterialDialog.SingleButtonCallback).
package com.github.javiersantos.materialstyleddialogs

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
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.github.javiersantos.materialstyleddialogs.enums.Style

class MaterialStyledDialog(private val builder: Builder) {

    /**
     * Unlike the library's Builder, which is filled through chained setters and has its own build
     * and show, this one has only public fields, which MaterialStyledDialog reads when show is
     * called.
     */
    class Builder(@JvmField val context: Context) {
        @JvmField var style: Style = Style.HEADER_WITH_ICON
        /** icon and dialog animation flags: kept, not animated here */
        @JvmField var isIconAnimation: Boolean = false
        @JvmField var isDialogAnimation: Boolean = false
        @JvmField var isCancelable: Boolean = true
        @JvmField var headerDrawable: Drawable? = null
        @JvmField var iconDrawable: Drawable? = null
        @JvmField var primaryColor: Int = Color.DKGRAY
        @JvmField var title: CharSequence? = null
        @JvmField var description: CharSequence? = null
        @JvmField var customView: View? = null
        @JvmField var customViewPaddingLeft: Int = 0
        @JvmField var customViewPaddingTop: Int = 0
        @JvmField var customViewPaddingRight: Int = 0
        @JvmField var customViewPaddingBottom: Int = 0
        @JvmField var positive: CharSequence? = null
        @JvmField var neutral: CharSequence? = null
        @JvmField var negative: CharSequence? = null
        @JvmField var positiveCallback: MaterialDialog.SingleButtonCallback? = null
        @JvmField var neutralCallback: MaterialDialog.SingleButtonCallback? = null
        @JvmField var negativeCallback: MaterialDialog.SingleButtonCallback? = null
    }

    /**
     * The returned MaterialDialog only wraps the platform AlertDialog, whereas in material-dialogs
     * MaterialDialog is itself a Dialog subclass; the button callbacks receive this same wrapper.
     */
    fun show(): MaterialDialog {
        val context = builder.context
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        val header = FrameLayout(context)
        header.background = builder.headerDrawable ?: ColorDrawable(builder.primaryColor)
        val icon = builder.iconDrawable
        if (builder.style == Style.HEADER_WITH_ICON && icon != null) {
            val iconView = ImageView(context)
            iconView.setImageDrawable(icon)
            val size = UtilsLibrary.dpToPixels(context, 64)
            header.addView(iconView, FrameLayout.LayoutParams(size, size, Gravity.CENTER))
        }
        content.addView(header, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UtilsLibrary.dpToPixels(context, 120)))
        builder.customView?.let {
            it.setPadding(builder.customViewPaddingLeft, builder.customViewPaddingTop, builder.customViewPaddingRight, builder.customViewPaddingBottom)
            content.addView(it)
        }
        lateinit var dialog: MaterialDialog
        val alert = AlertDialog.Builder(context)
            .setTitle(builder.title)
            .setMessage(builder.description)
            .setView(content)
            .setCancelable(builder.isCancelable)
        builder.positive?.let { alert.setPositiveButton(it) { _, _ -> builder.positiveCallback?.onClick(dialog, DialogAction.POSITIVE) } }
        builder.neutral?.let { alert.setNeutralButton(it) { _, _ -> builder.neutralCallback?.onClick(dialog, DialogAction.NEUTRAL) } }
        builder.negative?.let { alert.setNegativeButton(it) { _, _ -> builder.negativeCallback?.onClick(dialog, DialogAction.NEGATIVE) } }
        val alertDialog = alert.create()
        dialog = MaterialDialog(alertDialog)
        alertDialog.show()
        return dialog
    }
}
