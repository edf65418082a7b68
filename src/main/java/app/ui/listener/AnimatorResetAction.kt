/*
 * Returns the view animator's start delay to zero and detaches its listener when invoked.
 */
package app.ui.listener

import android.view.ViewPropertyAnimator

class AnimatorResetAction(private val animator: ViewPropertyAnimator) : () -> Unit {

  override fun invoke() {
    animator
        .setStartDelay(0)
        .setListener(null)
  }
}
