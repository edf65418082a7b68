/*
 * Each animation frame sets the music stream volume to the animator's current Int value, with no
 * UI flags.
 */
package app.di.repository

import android.animation.ValueAnimator
import android.media.AudioManager

class VolumeAnimationListener(private val host: SleepTimer) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        host.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0)
    }
}
