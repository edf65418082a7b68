/*
 * Registers two receivers with the given context, one for screen on and off broadcasts and one for
 * unlock. Each registration has its own try block, so if the first throws, the error is logged and
 * the second is still attempted.
 */
package app.lockscreen.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.code.app.service.ScreenStatusReceiver

class ReceiverRegistry {

    var screenReceiver: ScreenStatusReceiver? = null
    var userPresentReceiver: UserPresentReceiver? = null

    fun registerReceivers(context: Context) {
        // Both receivers are created together on the first call and reused afterwards, so the
        // fields stay null until this method runs once.
        if (screenReceiver == null) {
            screenReceiver = ScreenStatusReceiver()
            userPresentReceiver = UserPresentReceiver()
        }

        try {
            context.registerReceiver(screenReceiver, IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_SCREEN_OFF)
            })
        } catch (e: Throwable) {
            timber.log.Timber.e(e)
        }

        try {
            context.registerReceiver(userPresentReceiver, IntentFilter().apply {
                addAction(Intent.ACTION_USER_PRESENT)
            })
        } catch (e: Throwable) {
            timber.log.Timber.e(e)
        }

    }

}
