/*
 * Serializable set of three color ints for background, body text and title, each defaulting to
 * white.
 */
package com.code.domain.app.model

import android.graphics.Color

import java.io.Serializable

data class ColorPalette(
    var background: Int = Color.WHITE,
    var bodyTextColor: Int = Color.WHITE,
    var titleTextColor: Int = Color.WHITE
) : Serializable {
    var backgroundColor: Int
        get() = background
        set(value) { background = value }

    /**
     * Compares all three colors; the generated hashCode uses the same fields, so equal palettes
     * hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ColorPalette) return false
        return background == other.background && bodyTextColor == other.bodyTextColor && titleTextColor == other.titleTextColor
    }
}
