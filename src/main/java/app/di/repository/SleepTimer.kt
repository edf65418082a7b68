/*
 * Counts down a sleep duration and, when it runs out, fades the music stream and pauses playback.
 * A java.util.Timer runs SleepTimerTask on its own thread, and each tick posts work to the given
 * Handler. One post reports the remaining time to onTickListener; once time is up, a second post
 * clears the timer state and runs the fade. Callers set durationMillis and startTimeMillis and
 * schedule the task, and the companion holds one shared instance.
 */
package app.di.repository

import android.animation.ValueAnimator
import android.media.AudioManager
import android.media.session.MediaController
import android.os.Handler
import android.view.KeyEvent
import app.di.assets.MediaSessionHelper
import java.util.Timer
import java.util.TimerTask

class SleepTimer(val audioManager: AudioManager, val handler: Handler) {
    var timer: Timer? = null
    var durationMillis: Long = 0
    var startTimeMillis: Long = 0
    var onTickListener: Function1<Long, Unit>? = null

    /**
     * Time left from start plus duration, floored at zero. With start 1000, duration 60000 and now
     * 31000 it gives 30000; at now 61000 or later it gives 0.
     */
    val remainingMillis: Long
        get() = if ((System.currentTimeMillis() - startTimeMillis) >= durationMillis) {
            0
        } else {
            durationMillis - (System.currentTimeMillis() - startTimeMillis)
        }

    inner class SleepTimerTask : TimerTask() {
        override fun run() {
            handler.post(Runnable {
                if (onTickListener != null) {
                    onTickListener!!.invoke(remainingMillis)
                }
            })

            // This check runs on the timer thread, while the end-of-timer work below is posted to
            // the handler's thread.
            if (remainingMillis <= 0) {
                handler.post(Runnable {
                    // Time's up, pause media
                    this@SleepTimer.durationMillis = 0
                    this@SleepTimer.timer?.cancel()
                    this@SleepTimer.timer = null
                    this@SleepTimer.onTickListener = null

                    val initialVolume =
                        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

                    val fadeOutAnimator = ValueAnimator.ofInt(initialVolume, 0)
                    fadeOutAnimator.setDuration(3000) // 3 seconds
                    fadeOutAnimator.addUpdateListener(VolumeAnimationListener(this@SleepTimer))
                    fadeOutAnimator.addListener(AnimationEndListener {
                        val mediaController: MediaController? =
                            MediaSessionHelper.mediaController
                        val transportControls: MediaController.TransportControls? =
                            mediaController?.transportControls
                        if (transportControls != null) {
                            transportControls.pause()
                        } else {
                            MediaSessionHelper
                                .sendMediaKeyEvent(KeyEvent.KEYCODE_MEDIA_PAUSE)
                        }
                        // Restores the volume captured before the fade, so the stream is not left
                        // silent after the pause.
                        audioManager.setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            initialVolume,
                            0
                        )
                    })
                    fadeOutAnimator.start()
                })
            }
        }
    }

    companion object {
        var instance: SleepTimer? = null
    }
}
