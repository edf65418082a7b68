/*
 * Side effects of rating: markRated stores the rate-done flag with an app version number in
 * AppUtils preferences, and openStore opens the store listing, trying the market URI, then the web
 * page, then a toast.
 */
package app.promotion

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.sheetview.listener.AppUtils

object RateAppNavigator {
    fun markRated(context: Context) {
        AppUtils.getPreferences(context)
            .edit()
            .putBoolean("KEY_RATE_DONE", true)
            .putInt("KEY_RATE_APP_VERSION", 2103150)
            .apply()
    }

    fun openStore(context: Context?, packageId: String = "com.lockscreen.musicplayer.lockscreenplayer") {
        if (context == null) return

        val uri: Uri = Uri.parse("market://details?id=$packageId")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // NEW_TASK allows a non-Activity context, NO_HISTORY keeps the store out of the back
        // stack, and MULTIPLE_TASK with NEW_DOCUMENT opens it as a separate task.
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )
        try {
            context.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageId")
                )
                // NEW_TASK here too, so a non-Activity context can start the web page.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                // Reached only when neither URI has an app to handle it.
                AppUtils.showToast(context, "Play Store could not be found")
            }
        }
    }
}
