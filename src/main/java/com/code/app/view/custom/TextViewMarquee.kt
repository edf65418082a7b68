/*
 * A text view whose marquee follows the selected state rather than focus when enableMarquee is on.
 * That flag is read from index 0 of the styled attributes and defaults to true. Focus callbacks
 * are passed on only while the view is selected, and size changes pin the layout params to the new
 * size.
 */
package com.code.app.view.custom

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import app.attrs.StyleIds
import androidx.appcompat.widget.AppCompatTextView

open class TextViewMarquee(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    var enableMarquee : Boolean

    init {
        context.obtainStyledAttributes(attrs, StyleIds.layoutAttrs, 0, 0)
            .apply {
                enableMarquee = if (hasValue(0)) {
                    getBoolean(0, true)
                } else {
                    true
                }
                recycle()
            }
    }

    override fun isFocused(): Boolean {
        return if (enableMarquee) {
            // Reporting the selected state as focus lets the marquee run on a selected view that
            // never takes real focus.
            isSelected
        } else {
            super.isFocused()
        }
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (enableMarquee) {
            if (isSelected) {
                super.onFocusChanged(focused, direction, previouslyFocusedRect)
            }
        } else {
            super.onFocusChanged(focused, direction, previouslyFocusedRect)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        if (enableMarquee) {
            layoutParams.width = w
            layoutParams.height = h
            // Reassigning the same params requests a new layout with the fixed width and height.
            layoutParams = layoutParams
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        if (enableMarquee) {
            if (isSelected) {
                super.onWindowFocusChanged(hasWindowFocus)
            }
        } else {
            super.onWindowFocusChanged(hasWindowFocus)
        }
    }
}
