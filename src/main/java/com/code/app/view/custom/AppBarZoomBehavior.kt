/*
 * Stretches an app bar when content is pulled down past its top. The first layout finds the view
 * tagged "overScroll" and records the bar's bottom and that view's height. Pre-scroll events then
 * turn the running drag into a scale for that view and a lower bar bottom. Stopping the nested
 * scroll animates the scale back to 1 over 350 ms. totalDrag, scale and isAnimating carry state
 * between these callbacks.
 */
package com.code.app.view.custom

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import app.ui.widget.ZoomAnimationListener
import app.ui.widget.ZoomAnimatorListener

class AppBarZoomBehavior : AppBarLayout.Behavior {

    var overScrollView: View? = null

    /**
     * Holds the bar's bottom and the tagged view's height from when the view was first found; all
     * stretching is measured from these two values.
     */
    var initialBottom = 0
    var overScrollHeight = 0

    var totalDrag = 0f
    var targetBottom = 0

    var isAnimating = false

    var scale : Float = 1f

    constructor() : super()
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onLayoutChild(parent: CoordinatorLayout, abl: AppBarLayout, layoutDirection: Int): Boolean {
        super.onLayoutChild(parent, abl, layoutDirection)

        if (overScrollView == null) {
            overScrollView = parent.findViewWithTag("overScroll")
            if (overScrollView != null) {
                // Lets the scaled view draw outside the bar's bounds instead of being clipped.
                abl.clipChildren = false
                initialBottom = abl.bottom
                overScrollHeight = overScrollView!!.height
            }
        }

        return true
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View,
        dx: Int, dy: Int, consumed: IntArray, type: Int
    ) {
        if (overScrollView != null) {
            // Takes a downward pull at or past the resting bottom, or an upward scroll only while
            // the bar is still stretched; every other scroll goes to the normal app bar handling.
            if (dy < 0 && child.bottom >= initialBottom || dy > 0 && child.bottom > initialBottom) {
                if (!isAnimating) {
                    totalDrag += (-dy).toFloat()
                    val dragRatio = totalDrag / (overScrollHeight * 4f)
                    // With r = totalDrag / (4 × height), scale = 1 + 2r - r². For a height of 200
                    // and a drag of 400 px, r = 0.5, so scale is 1.75 and the bottom moves 100 ×
                    // 0.75 = 75 px.
                    scale = (2 - dragRatio) * dragRatio + 1f
                    if (scale < 1f)
                        scale = 1f
                    overScrollView!!.scaleX = scale
                    overScrollView!!.scaleY = scale
                    targetBottom = initialBottom + ((overScrollHeight / 2) * (scale - 1f)).toInt()
                    child.bottom = targetBottom
                }
                // Returns without calling super, so the drag is swallowed even while the
                // spring-back flag is set.
                return
            }
        }

        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        abl: AppBarLayout,
        target: View,
        type: Int
    ) {
        if (totalDrag > 0 && !isAnimating) {
            isAnimating = true
            totalDrag = 0f
            val animator = ValueAnimator.ofFloat(scale, 1f).setDuration(350L)
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.addUpdateListener(ZoomAnimationListener(this,abl))
            animator.addListener(ZoomAnimatorListener(this))
            animator.start()
        } else if (totalDrag < 0) {
            // A net upward drag leaves nothing to spring back; it is cleared so the next pull
            // starts from zero too.
            totalDrag = 0f
        }

        super.onStopNestedScroll(coordinatorLayout, abl, target, type)
    }
}
