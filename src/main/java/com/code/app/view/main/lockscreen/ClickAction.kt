/*
 * Handles two taps on a LockScreenPlayerActivity: action 0 flips and stores the progress-time
 * mode, action 1 opens the sleep timer picker, and any other code throws.
 */
package com.code.app.view.main.lockscreen

import android.view.View
import app.sheetview.listener.AppUtils

class ClickAction(val action: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                (target as LockScreenPlayerActivity).apply {
                    // Saved at once, so setupScreen reads the same mode the next time the activity
                    // is built.
                    showElapsedTime = !showElapsedTime
                    AppUtils.getPreferences(this)
                        .edit()
                        .putBoolean("lock_screen_progress_time_increase", showElapsedTime).apply()
                }
            }
            1 -> {
                LockScreenPlayerActivity.showSleepTimerDialog(target as LockScreenPlayerActivity)
            }
            else -> throw NullPointerException()
        }
    }

}
