/*
 * Relays playback position and duration to every listener on the handler's thread: UpdateTask runs
 * on the Timer thread and posts its work to the handler. Setting mediaPlayer to null makes
 * isCancelled true, and any queued posts then do nothing. stop cancels and clears the timer, so
 * timerStarted reads false.
 */
package app.player

import android.os.Handler
import app.player.MediaPlayer.PlayerListener
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentLinkedQueue

class PositionUpdater(
    mediaPlayer: MediaPlayer,
    private val handler: Handler,
    private val listeners: ConcurrentLinkedQueue<PlayerListener>,
) {
    var timer: Timer? = null
    var mediaPlayer: MediaPlayer? = mediaPlayer
    val timerStarted: Boolean get() = timer != null

    val isCancelled: Boolean
        get() = mediaPlayer == null

    fun stop() {
        timer?.cancel()
        timer = null
    }

    inner class UpdateTask : TimerTask() {
        override fun run() {
            handler.post {
                mediaPlayer?.let { player ->
                    listeners.forEach { listener ->
                        listener.onProgress(player.getPosition(), player.getDuration())
                    }
                }
            }
        }
    }
}
