/*
 * When invoked, removes the given TextView from the activity's container layout; the container is
 * used without a null check, so it must exist in the current layout.
 */
package app.di.repository

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.code.app.view.main.lockscreen.LockScreenPlayerActivity
import com.lockscreen.musicplayer.lockscreenplayer.R

class RemoveTextViewAction(private val textView: TextView, private val activity: LockScreenPlayerActivity) :
    Function0<Unit> {
    override fun invoke() {
        val container = activity.findViewById<ConstraintLayout>(R.id.container)
        container.removeView(textView)
    }
}
