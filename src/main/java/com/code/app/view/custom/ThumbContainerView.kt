/*
 * A constraint layout whose children are clipped to a rounded rectangle. The radius comes from
 * index 0 of its styled attributes or from the default thumbnail radius dimension, and is capped
 * at half the smaller side.
 */
package com.code.app.view.custom

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import com.lockscreen.musicplayer.lockscreenplayer.R
import app.attrs.StyleIds

class ThumbContainerView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Stays -1 until an attribute or the default dimension sets it.
     */
    private var cornerRadius = -1f

    init {
        context.obtainStyledAttributes(attrs, StyleIds.iconAttrs, 0, 0).apply {
            if (hasValue(0)) {
                cornerRadius = getDimensionPixelSize(0, 0).toFloat()
            }
            recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        if (cornerRadius == -1f) {
            cornerRadius = context.resources.getDimensionPixelSize(R.dimen.default_thumb_radius).toFloat()
        }

        //clipView
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                val maxRadius = kotlin.math.min(width * .5f, height * .5f)
                // Before layout the size is zero and no cap applies. Once capped, for example from
                // 30 to 20 on an 80×40 layout, the smaller radius is kept.
                if (maxRadius > 0 && cornerRadius > maxRadius) {
                    cornerRadius = maxRadius
                }
                // Nothing is set when either parameter is null.
                if (view != null && outline != null) {
                    outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
                }
            }
        }
    }
}
