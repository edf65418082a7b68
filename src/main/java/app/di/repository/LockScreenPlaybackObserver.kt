/*
 * Forwards each playback state change, including null, straight to the activity's
 * updatePlaybackState; nothing is stored here.
 */
package app.di.repository

import android.media.session.PlaybackState
import androidx.lifecycle.Observer
import com.code.app.view.main.lockscreen.LockScreenPlayerActivity

class LockScreenPlaybackObserver(
    private val activity: LockScreenPlayerActivity
) : Observer<PlaybackState?> {

    override fun onChanged(state: PlaybackState?) {
        activity.updatePlaybackState(state)
    }
}
