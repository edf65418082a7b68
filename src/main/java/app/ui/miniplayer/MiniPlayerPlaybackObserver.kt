/*
 * Observes playback state for the mini player and puts its circular progress bar into
 * indeterminate mode while buffering. Any other state switches it back and refreshes the playing
 * state.
 */
package app.ui.miniplayer

import android.media.session.PlaybackState
import androidx.lifecycle.Observer
import app.di.assets.MediaSessionHelper
import com.code.app.view.main.player.MiniPlayerView
import com.lockscreen.musicplayer.lockscreenplayer.R
import com.mikhaellopez.circularprogressbar.CircularProgressBar

internal class MiniPlayerPlaybackObserver<T>(private val playerView: MiniPlayerView) : Observer<T> {
    override fun onChanged(state: T) {
        // Values must be PlaybackState or null. Null is skipped, while any other type makes this
        // cast throw ClassCastException.
        val psState = state as PlaybackState?
        psState?.let {
            val isBuffering = it.state == PlaybackState.STATE_BUFFERING
            if (isBuffering) playerView.findViewById<CircularProgressBar>(R.id.progressBar)?.indeterminateMode = true
            else {
                // Whether it is playing is read from MediaSessionHelper, not from the observed
                // state.
                val isPlaying = MediaSessionHelper.instance.isPlaying()
                playerView.findViewById<CircularProgressBar>(R.id.progressBar)?.indeterminateMode = false
                playerView.updatePlayingState(isPlaying)
            }
        }
    }
}
