/*
 * An image button that sends its click to the media session helper according to its id:
 * play/pause, next, previous, or seek forward or back. Forward and rewind estimate the live
 * position from the last playback state, add or subtract a step set in preferences, and clamp the
 * result to the track. The play/pause button also takes its selected state from the helper when
 * attached or when syncPlayPauseState is called.
 */
package com.code.app.view.main.player

import android.content.Context
import android.media.session.PlaybackState
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import app.di.assets.MediaSessionHelper
import com.code.domain.app.model.MediaData
import com.lockscreen.musicplayer.lockscreenplayer.R

class PlayerButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet
) :
    AppCompatImageButton(context, attributeSet) {

    var mediaData: MediaData? = null

    companion object {
        const val ZERO_VALUE = 0
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (isInEditMode) return
        // Only the play/pause button reflects the playing state; the other buttons keep their own
        // selection.
        if (id == R.id.ibPlayPause) {
            isSelected = MediaSessionHelper.isPlaying()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (isInEditMode) return
    }

    fun syncPlayPauseState() {
        if (id == R.id.ibPlayPause) {
            isSelected = MediaSessionHelper.isPlaying()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        if (isInEditMode) return
        // An id outside these five makes the click do nothing.
        setOnClickListener {
            when (id) {
                R.id.ibPlayPause -> MediaSessionHelper.togglePlayPause()
                R.id.ibNext -> MediaSessionHelper.skipToNext()
                R.id.ibBack -> MediaSessionHelper.skipToPrevious()
                R.id.ibFwd -> {
                    val playbackState = MediaSessionHelper.playbackState.value
                    // The position is -1 when no state is known. While playing it is extrapolated;
                    // e.g. position 10000 ms, updated 2000 ms ago at speed 1.0, gives 12000.
                    var currentPosition = playbackState?.position ?: -1L
                    if (playbackState != null && playbackState.state == PlaybackState.STATE_PLAYING) {
                        val timeDiff = SystemClock.elapsedRealtime() - playbackState.lastPositionUpdateTime
                        currentPosition = (playbackState.position + timeDiff * playbackState.playbackSpeed).toLong()
                    }

                    // The step is in ms with a default of 5000; a forward seek goes no further
                    // than the current duration.
                    val amount = MediaSessionHelper.preferences.getLong(
                        MediaSessionHelper.context.getString(R.string.pref_key_lock_screen_player_fwd_rwd_speed), 5000L
                    )
                    val newPosition = currentPosition + amount
                    MediaSessionHelper.seekTo(if (newPosition > MediaSessionHelper.currentDuration) MediaSessionHelper.currentDuration else newPosition)
                }

                R.id.ibRwd -> {
                    val playbackState = MediaSessionHelper.playbackState.value
                    var currentPosition = playbackState?.position ?: -1L
                    if (playbackState != null && playbackState.state == PlaybackState.STATE_PLAYING) {
                        val timeDiff = SystemClock.elapsedRealtime() - playbackState.lastPositionUpdateTime
                        currentPosition = (playbackState.position + timeDiff * playbackState.playbackSpeed).toLong()
                    }

                    val amount = MediaSessionHelper.preferences.getLong(
                        MediaSessionHelper.context.getString(R.string.pref_key_lock_screen_player_fwd_rwd_speed), 5000L
                    )
                    // A rewind clamps at 0; e.g. position 3000 minus 5000 seeks to 0.
                    val newPosition = currentPosition - amount
                    MediaSessionHelper.seekTo(if (newPosition < ZERO_VALUE) ZERO_VALUE.toLong() else newPosition)
                }
            }
        }
    }
}
