/*
 * Ease-out quadratic timing curve f(t) = t(2 − t): f(0) = 0, f(0.5) = 0.75, f(1) = 1.
 */
package com.code.app.view.main.lockscreen

import android.animation.TimeInterpolator

class OutQuadInterpolator : TimeInterpolator {
    companion object { val INSTANCE = OutQuadInterpolator() }
    override fun getInterpolation(t: Float) = -t * (t - 2.0F)
}
