/*
 * Opens this app's store listing. It first tries a market: URI. If no activity handles that, it
 * tries the https store page, and if that also fails it shows a toast.
 */
package app.view.main.actions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.sheetview.listener.AppUtils
import com.code.app.view.main.MainActivity

internal class OpenPlayStoreAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        val packageId = "com.lockscreen.musicplayer.lockscreenplayer"
        val uri = Uri.parse("market://details?id=$packageId")
        val marketIntent = Intent(Intent.ACTION_VIEW, uri)
        // NEW_TASK with MULTIPLE_TASK and NEW_DOCUMENT starts the store in its own task.
        // NO_HISTORY keeps it off the back stack once left.
        marketIntent.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY
                    or Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )

        try {
            activity.startActivity(marketIntent)
        } catch (e1: ActivityNotFoundException) {
            try {
                val webUri =
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageId")
                val webIntent = Intent(Intent.ACTION_VIEW, webUri)
                // The web fallback carries none of those flags.
                activity.startActivity(webIntent)
            } catch (e2: ActivityNotFoundException) {
                AppUtils.showToast(activity, "Play Store could not be found")
            }
        }
    }
}
