/*
 * Passes screen-on as true and screen-off as false to
 * MediaSessionHelper.instance.onScreenStateChanged. Other actions and a null intent are only
 * logged.
 */
package com.code.app.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.di.assets.MediaSessionHelper
import timber.log.Timber

class ScreenStatusReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Timber.d("LockScreenPlayer received screen status ${intent?.action}")

        // A null context or application context skips the callback, even for screen actions.
        if (context == null || context.applicationContext == null) return

        when {
            intent?.action == Intent.ACTION_SCREEN_ON -> MediaSessionHelper.instance.onScreenStateChanged(
                true
            )
            intent?.action == Intent.ACTION_SCREEN_OFF -> MediaSessionHelper.instance.onScreenStateChanged(
                false
            )
        }
    }
}
