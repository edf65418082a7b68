package app.ui.widget

import android.animation.ValueAnimator
import com.code.app.view.custom.AppBarZoomBehavior
import com.google.android.material.appbar.AppBarLayout

/**
 * Each frame of the zoom's spring-back: applies the animated scale to the over-scroll view and
 * moves the app bar's bottom edge by half the view height times the growth, as the drag does.
 */
class ZoomAnimationListener(private val behavior: AppBarZoomBehavior, private val abl: AppBarLayout) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        behavior.scale = value
        behavior.overScrollView?.scaleX = value
        behavior.overScrollView?.scaleY = value
        behavior.targetBottom = behavior.initialBottom + ((behavior.overScrollHeight / 2) * (value - 1f)).toInt()
        abl.bottom = behavior.targetBottom
    }
}
