/*
 * Positive rating button: shows thanks, marks the app rated through the application context, opens
 * the store listing for the default package id, then passes true to the optional callback.
 */
package app.promotion

import android.app.Activity
import android.content.DialogInterface
import android.widget.Toast
import com.lockscreen.musicplayer.lockscreenplayer.R

class RateThanksClickListener(
    private val activity: Activity,
    private val callback: ((Boolean) -> Unit)?
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        Toast.makeText(activity, R.string.rating_thank_you, Toast.LENGTH_LONG).show()
        RateAppNavigator.markRated(activity.applicationContext)
        RateAppNavigator.openStore(activity)
        if (callback != null) {
            callback.invoke(true)
        }
    }
}
