/*
 * When invoked, removes the overlay view given at construction from the activity's container
 * layout; if findViewById returns null, the ?. call makes this a no-op.
 */
package app.di.repository

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.code.app.view.main.lockscreen.LockScreenPlayerActivity
import com.lockscreen.musicplayer.lockscreenplayer.R

class RemoveOverlayViewAction(
    private val overlayView: View,
    private val activity: LockScreenPlayerActivity
) : Function0<Unit> {

    override fun invoke() {
        val container = activity.findViewById<ConstraintLayout>(R.id.container)
        container?.removeView(overlayView)
    }
}
