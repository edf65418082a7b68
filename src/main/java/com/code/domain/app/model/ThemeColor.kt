/*
 * Named gradient theme. Equality and hash use the name only, so two themes with the same name but
 * different colors are equal.
 */
package com.code.domain.app.model

import app.sheetview.listener.AppUtils

data class ThemeColor(
    val name: String = "Default",
    val startColor: Int = 0x38068F,
    val endColor: Int = 0x9B0493,
    val midColor: Int? = null,
    val textColor: Int? = 0xFFFFFF
    ) {

    /**
     * Returns three colors when midColor is set and two otherwise, each passed through
     * AppUtils.toColorInt in start, mid, end order.
     */
    fun getGradientColors(): IntArray = if (midColor != null) {
        intArrayOf(AppUtils.toColorInt(startColor), AppUtils.toColorInt(midColor), AppUtils.toColorInt(endColor))
    } else {
        intArrayOf(AppUtils.toColorInt(startColor), AppUtils.toColorInt(endColor))
    }

    override fun equals(other: Any?): Boolean {
        return when {
            other === this -> {
                true
            }
            other is ThemeColor -> {
                name == other.name
            }
            else -> {
                false
            }
        }

    }

    override fun hashCode(): Int {
        return name.hashCode()
    }


}
