package com.code.app.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import timber.log.Timber

/**
 * A receiver class to receive close notification event action
 */
class LockScreenPlayerActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) return
        val action = intent.action ?: return

        Timber.d(
            "LockScreenPlayer received notification click $action"
        )
        when (action) {
            "com.lockscreen.musicplayer.lockscreenplayer.ACTION_STOP" -> {
                // A live instance is stopped directly, dropping its notification; otherwise
                // stopService targets the class. A running service's onDestroy still schedules its
                // restart alarm.
                LockScreenPlayerService.instance?.run {
                    stopForeground(true)
                    stopSelf()
                } ?: run { context.stopService(Intent(context, LockScreenPlayerService::class.java)) }
            }
        }
    }
}
