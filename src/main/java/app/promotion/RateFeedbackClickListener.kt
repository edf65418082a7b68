/*
 * Dialog button handler that thanks the user, then, when config.review5 is set, counts feedback
 * presses and opens a feedback email, and otherwise opens app sharing; the optional callback
 * always gets true.
 */
package app.promotion

import android.app.Activity
import android.content.DialogInterface
import android.widget.Toast
import androidx.preference.PreferenceManager
import app.di.more.ShareUtils
import app.sheetview.listener.AppUtils
import com.code.domain.app.model.AppConfig
import com.lockscreen.musicplayer.lockscreenplayer.R

class RateFeedbackClickListener(
    private val activity: Activity,
    private val config: AppConfig,
    private val callback: ((Boolean) -> Unit)?
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        Toast.makeText(activity, R.string.rating_thank_you, Toast.LENGTH_LONG).show()

        if (config.review5) {
            // The press count lives in default preferences; with reviewFbk = 3, presses one and
            // two store 1 and 2, and the third marks the app rated without storing 3.
            val count = PreferenceManager.getDefaultSharedPreferences(activity).getInt("KEY_RATE_FEEDBACK_COUNT", 0) + 1
            if (count >= config.reviewFbk) {
                // Same keys and values as RateAppNavigator.markRated.
                AppUtils.getPreferences(activity.applicationContext)
                    .edit()
                    .putBoolean("KEY_RATE_DONE", true)
                    .putInt("KEY_RATE_APP_VERSION", 2103150)
                    .apply()
            } else {
                PreferenceManager.getDefaultSharedPreferences(activity)
                    .edit()
                    .putInt("KEY_RATE_FEEDBACK_COUNT", count)
                    .apply()
            }

            ShareUtils.sendFeedbackEmail(activity)
        } else {
            ShareUtils.shareApp(activity)
        }
        if (callback != null) {
            callback.invoke(true)
        }
    }
}
