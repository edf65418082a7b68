package com.code.app.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.sheetview.listener.AppUtils
import com.lockscreen.musicplayer.lockscreenplayer.R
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
                // The player is turned off, as Stop in Setup does, so the service is not
                // restarted. A live instance is stopped directly, dropping its notification;
                // otherwise stopService targets the class.
                AppUtils.getPreferences(context).edit()
                    .putBoolean(context.getString(R.string.pref_key_lock_screen_player_enabled), false).apply()
                LockScreenPlayerService.instance?.run {
                    stopForeground(true)
                    stopSelf()
                } ?: run { context.stopService(Intent(context, LockScreenPlayerService::class.java)) }
            }
        }
    }
}
