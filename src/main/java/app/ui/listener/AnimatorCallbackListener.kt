/*
 * Animation listener that clears the animator's delay and listener whenever the animation finishes
 * or is cancelled, then calls the matching optional action. Start and repeat events only call
 * theirs.
 */
package app.ui.listener

import android.animation.Animator
import android.view.ViewPropertyAnimator

class AnimatorCallbackListener(
  private val resetAction: AnimatorResetTask,
  animator: ViewPropertyAnimator,
  toAlpha: Float,
  delay: Long,
  duration: Long,
  private val repeatAction: (() -> Unit)?,
  private val endAction: (() -> Unit)?,
  private val cancelAction: (() -> Unit)?,
  private val startAction: (() -> Unit)?,
) : Animator.AnimatorListener {

  override fun onAnimationEnd(animation: Animator?) {
    // Because the reset comes first, any new listener or delay that endAction assigns to the
    // animator survives.
    resetAction.invoke()
    endAction?.invoke()
  }

  override fun onAnimationCancel(animation: Animator?) {
    resetAction.invoke()
    cancelAction?.invoke()
  }

  override fun onAnimationRepeat(animation: Animator?) {
    repeatAction?.invoke()
  }

  override fun onAnimationStart(animation: Animator?) {
    startAction?.invoke()
  }
}
