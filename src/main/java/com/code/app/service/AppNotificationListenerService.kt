/*
 * Ties app-level broadcast receivers to this notification listener's lifetime, without reading any
 * notification. The receiverRegistry is given the application context in both onCreate and
 * onStartCommand. onDestroy takes the screen and user-present receivers back from that same
 * registry and unregisters them.
 */
package com.code.app.service

import android.content.Intent
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import app.lockscreen.receiver.ReceiverRegistry
import timber.log.Timber

class AppNotificationListenerService : NotificationListenerService() {

    /**
     * One registry per service instance, so onDestroy can only unregister the receivers that this
     * instance's registry holds.
     */
    private val receiverRegistry = ReceiverRegistry()

    override fun onCreate() {
        super.onCreate()

        val application = application
        receiverRegistry.registerReceivers(application)

        Timber.d("LockScreenPlayer notification service created")
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        // We do not capture notification
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        // We do not capture notification
    }

    override fun onDestroy() {
        super.onDestroy()

        val application = application

        val screenReceiver = receiverRegistry.screenReceiver
        // Each receiver is unregistered in its own runCatching. If one throws, for example because
        // it was never registered, the error is logged and the other is still unregistered.
        runCatching { if (screenReceiver != null) application.unregisterReceiver(screenReceiver) }.onFailure(Timber::e)

        val userPresentReceiver = receiverRegistry.userPresentReceiver
        runCatching { if (userPresentReceiver != null) application.unregisterReceiver(userPresentReceiver) }.onFailure(Timber::e)

        Timber.d("LockScreenPlayer notification service destroyed")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val application = application

        receiverRegistry.registerReceivers(application)

        return super.onStartCommand(intent, flags, startId)
    }
}
