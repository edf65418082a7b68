package com.code.app.ui.main.lockscreen

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.code.app.view.main.lockscreen.LockScreenPlayerActivity

/**
 * End of the swipe-right dismiss: once the window has slid off the screen, the lock screen
 * closes.
 */
class SlideListenerEnd(private val activity: LockScreenPlayerActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.finish()
    }
}
