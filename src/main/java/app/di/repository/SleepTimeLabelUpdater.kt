package app.di.repository

import android.widget.TextView
import androidx.core.view.isVisible
import app.rx.DurationFormatter
import com.code.app.view.main.lockscreen.LockScreenPlayerActivity
import com.lockscreen.musicplayer.lockscreenplayer.R

/**
 * The sleep timer's tick listener on a lock screen opened while the timer runs: shows the time
 * left in tvSleep and hides the label at zero, as the dialog's own tick listener does.
 */
class SleepTimeLabelUpdater(private val activity: LockScreenPlayerActivity) : (Long) -> Unit {
    override fun invoke(remainingMs: Long) {
        val label = activity.findViewById<TextView?>(R.id.tvSleep)
        label?.text = DurationFormatter.formatDuration(remainingMs)
        if (remainingMs <= 0) label?.isVisible = false
    }
}
