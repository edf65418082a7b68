/*
 * Starts two share flows from an Activity, each through a system chooser: a feedback email
 * carrying device details, and a text share of the app's link. A null activity makes either call
 * return without doing anything. Any failure to start the chooser is caught, shown as a toast and
 * logged at debug level, so neither method throws to its caller.
 */
package app.di.more

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.widget.Toast
import app.config.local.ConfigLoader
import com.lockscreen.musicplayer.lockscreenplayer.R
import timber.log.Timber

object ShareUtils {
    fun sendFeedbackEmail(activity: Activity?) {
        // The Activity is needed as such, not only as a Context, because its windowManager gives
        // the display size below.
        val context = activity ?: return

        val appName = context.getString(R.string.app_name)
        val email = context.getString(R.string.app_email)
        // The leading blank lines leave room for the user to type above the device block. Display
        // size comes from getRealMetrics, so it is the full screen including system bars, queried
        // once for width and once for height.
        val message =
            "\n\n\n-----------------------------\nPlease don't remove this information\n" +
                    " Device OS: Android \n" +
                    " Device OS version: ${Build.VERSION.RELEASE}\n" +
                    " App Version: 21.3.15\n" +
                    " App Version Code: 2103150\n" +
                    " Device Brand: ${Build.BRAND}\n" +
                    " Device Model: ${Build.MODEL}\n" +
                    " Device Manufacturer: ${Build.MANUFACTURER}\n" +
                    "Display Size: ${
                        DisplayMetrics().let {
                            context.windowManager.defaultDisplay.getRealMetrics(it)
                            it.widthPixels
                        }
                    }x${
                        DisplayMetrics().let {
                            context.windowManager.defaultDisplay.getRealMetrics(it)
                            it.heightPixels
                        }
                    }"

        val emailIntent = Intent(Intent.ACTION_SEND)
        // The message/rfc822 type limits the chooser to apps that handle email.
        emailIntent.type = "message/rfc822"
        // EXTRA_EMAIL takes an array of addresses, so the single address is wrapped.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "$appName Feedback")
        emailIntent.putExtra(Intent.EXTRA_TEXT, message)
        try {
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.choose_email_client)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, context.getString(R.string.error_no_activity_handler), Toast.LENGTH_SHORT).show()
            Timber.d(e)
        } catch (e: Exception) {
            Toast.makeText(context, context.getString(R.string.error_general), Toast.LENGTH_SHORT).show()
            Timber.d(e)
        }
    }

    fun shareApp(activity: Activity?) {
        val context = activity ?: return

        try {
            val config = ConfigLoader.instance().getAsync(null)
            // A non-empty updateUrl from config wins; otherwise a built-in store page URL is
            // shared.
            val url = if (!TextUtils.isEmpty(config.updateUrl)) {
                config.updateUrl!!
            } else {
                "https://play.google.com/store/apps/details?id=com.lockscreen.musicplayer.lockscreenplayer"
            }

            val appName = context.getString(R.string.app_name)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName)
            // share_app_text is formatted with two arguments, a fixed app name and the chosen URL.
            shareIntent.putExtra(
                Intent.EXTRA_TEXT, context.resources.getString(R.string.share_app_text, "Lock Player", url)
            )
            context.startActivity(Intent.createChooser(shareIntent, "Share via"))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, context.getString(R.string.error_no_activity_handler), Toast.LENGTH_SHORT).show()
            Timber.d(e)
        } catch (e: Exception) {
            Toast.makeText(context, context.getString(R.string.error_general), Toast.LENGTH_SHORT).show()
            Timber.d(e)
        }
    }
}
