package app.di.repository

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Runs [action] once the animation has ended (also after a cancel, which ends it too).
 */
class AnimationEndListener(private val action: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        action.invoke()
    }
}
