/*
 * Adapts two optional lambdas to Animator.AnimatorListener: onEnd runs when the animation ends and
 * onCancel when it is cancelled, while start and repeat do nothing.
 */
package app.player

import android.animation.Animator

class AnimatorCallbacks(private val onEnd: (() -> Unit)?, private val onCancel: (() -> Unit)?) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        onEnd?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
        onCancel?.invoke()
    }

    override fun onAnimationStart(animation: Animator) = Unit
}
