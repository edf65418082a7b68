package app.lockscreen.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.di.assets.MediaSessionHelper

/**
 * Receiver reacting to the device being unlocked
 */
class UserPresentReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Logged for every broadcast, including ones ignored below.
        timber.log.Timber.d("LockScreenPlayer received unlock status ${intent?.action}")
        // Acts only with a live application context and an unlock broadcast.
        if (context?.applicationContext != null && intent?.action == Intent.ACTION_USER_PRESENT) {
            // Looks up the helper singleton after unlock
            MediaSessionHelper.instance
        }
    }
}
