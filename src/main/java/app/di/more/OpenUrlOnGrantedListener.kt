/*
 * Receives the outcome of the storage permission request that RequestStorageClickAction subscribes
 * it to. When the permission is granted, it opens the host's config updateUrl in whichever
 * activity handles ACTION_VIEW, and shows a toast and logs if that fails. When it is denied, it
 * shows a long permission-denied toast.
 */
package app.di.more

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import com.lockscreen.musicplayer.lockscreenplayer.R
import io.reactivex.rxjava3.functions.Consumer

internal class OpenUrlOnGrantedListener(
        private val owner: RequestStorageClickAction
) : Consumer<Boolean> {

    override fun accept(granted: Boolean) {
        if (granted) {
            val host = owner.host
            val activity = host.activity
            val updateUrl = host.config.updateUrl
            // With no attached activity or a null or empty updateUrl, a grant does nothing.
            if (activity != null) {
                if (!TextUtils.isEmpty(updateUrl)) {
                    // ActivityNotFoundException is caught before the general Exception, so a
                    // missing handler gets its own message.
                    try {
                        activity.startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
                        )
                    } catch (anf: ActivityNotFoundException) {
                        Toast.makeText(activity, activity.getString(R.string.error_no_activity_handler),
                                Toast.LENGTH_SHORT).show()
                        timber.log.Timber.e(anf)
                    } catch (e: Exception) {
                        Toast.makeText(activity, activity.getString(R.string.error_general),
                                Toast.LENGTH_SHORT).show()
                        timber.log.Timber.e(e)
                    }
                }
            }
        } else {
            Toast.makeText(owner.host.activity, R.string.message_permission_denied, Toast.LENGTH_LONG).show()
        }
    }
}
