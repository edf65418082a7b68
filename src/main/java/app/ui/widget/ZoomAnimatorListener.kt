package app.ui.widget

import android.animation.Animator
import com.code.app.view.custom.AppBarZoomBehavior

/**
 * Ends the zoom's spring-back: clears isAnimating, so the next drag zooms again.
 */
class ZoomAnimatorListener(private val behavior: AppBarZoomBehavior) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        behavior.isAnimating = false
    }

    override fun onAnimationCancel(animation: Animator) {
        behavior.isAnimating = false
    }

    override fun onAnimationRepeat(animation: Animator) = Unit
}
