/*
 * Fills in the sleep timer dialog and wires its buttons to the shared SleepTimer instance. Start
 * reads the picked minute option and creates the instance on first use. It then installs a tick
 * listener that updates the tvSleep label and hides it at zero, and schedules the per-second task
 * only when no timer is running. Cancel does nothing extra. A Stop button appears only while the
 * shared timer still has time left; it clears the timer state and hides the label.
 */
package app.di.repository

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.widget.FrameLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.view.isVisible
import app.rx.DurationFormatter
import app.ui.listener.NegativeClickListener
import app.ui.listener.NeutralClickListener
import app.ui.listener.PositiveClickListener
import app.ui.listener.ViewConfig
import com.code.app.view.main.lockscreen.LockScreenPlayerActivity
import com.lockscreen.musicplayer.lockscreenplayer.R
import java.util.Timer

class SleepTimerDialogInitializer(
    private val activity: LockScreenPlayerActivity,
    private val layout: FrameLayout?,
    private val minuteOptions: Array<out String?>?,
    private val picker: NumberPicker?
) : Function1<ViewConfig, Unit> {
    override fun invoke(viewConfig: ViewConfig) {
        viewConfig.titleResId = R.string.title_dialog_sleep_timer
        viewConfig.messageResId = R.string.message_dialog_sleep_time
        viewConfig.contentView = layout
        viewConfig.builder.setPositiveButton(
            R.string.btn_start,
            PositiveClickListener {
                // positiveButtonStartSleepTimerAction
                val minutes = minuteOptions!![picker!!.value]!!.toLong()
                // For example, a picked option of 15 gives 15 × 60 × 1000 = 900000 ms.
                val durationMillis = minutes * 60 * 1000 // Convert minutes to milliseconds
                // Handler() binds to the looper of the thread handling the click, so each tick is
                // posted back to that thread.
                if (SleepTimer.instance == null) {
                    SleepTimer.instance = SleepTimer(
                        activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager,
                        Handler()
                    )
                }

                SleepTimer.instance?.apply {

                    onTickListener = {
                            val label = activity.findViewById<TextView?>(R.id.tvSleep)
                            label?.text = DurationFormatter.formatDuration(it)
                            if (it <= 0) activity.findViewById<TextView?>(R.id.tvSleep)?.isVisible = false
                        }

                    // If a timer is already running, only the duration changes and startTimeMillis
                    // stays, so the new length counts from the first start: 10 minutes into a run,
                    // picking 15 leaves about 5 minutes.
                    this.durationMillis = durationMillis
                    if (timer == null) {
                        // Set before scheduling: the first tick runs at once on the timer's thread
                        // and would otherwise count from 0 and end the timer on the spot.
                        startTimeMillis = System.currentTimeMillis()
                        timer = Timer()
                        timer?.scheduleAtFixedRate(SleepTimerTask(), 0, 1000) // Update every second
                    }
                    activity.findViewById<TextView?>(R.id.tvSleep)?.isVisible = true
                }
            })

        viewConfig.builder.setNegativeButton(R.string.btn_cancel, NegativeClickListener(null))

        // Whether to offer Stop is decided once, when the dialog is built.
        SleepTimer.instance?.also { existingTimer ->
            if (existingTimer.durationMillis > 0 && existingTimer.remainingMillis > 0L) {
                viewConfig.builder.setNeutralButton(
                    R.string.btn_stop,
                    NeutralClickListener {
                        // The instance itself is kept; with timer set to null, the next Start
                        // schedules afresh from the current time.
                        SleepTimer.instance?.also { existingTimer ->
                            existingTimer.durationMillis = 0L
                            existingTimer.timer?.cancel()
                            existingTimer.timer = null
                            existingTimer.onTickListener = null
                        }
                        activity.findViewById<TextView?>(R.id.tvSleep)?.isVisible = false
                    })
            }
        }
    }
}
