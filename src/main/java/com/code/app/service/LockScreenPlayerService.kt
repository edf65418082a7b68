/*
 * Runs a foreground service whose custom notification opens MainActivity on tap. Its close button
 * broadcasts ACTION_STOP to LockScreenPlayerActionReceiver. onCreate and onStartCommand both show
 * the notification, launch a delayed re-show and register the screen and user-present receivers.
 * onStartCommand publishes the companion instance, which the delayed job and the action receiver
 * use. onDestroy clears the instance and unregisters the receivers. While the enabled preference
 * is not false, it also sets an alarm that starts the service again.
 */
package com.code.app.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.lockscreen.receiver.UserPresentReceiver
import app.sheetview.listener.AppUtils
import com.code.app.view.main.MainActivity
import com.lockscreen.musicplayer.lockscreenplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Foreground service that keeps its notification shown and, while the player is enabled, schedules
 * its own restart when destroyed.
 */
class LockScreenPlayerService : Service() {

    companion object {
        /**
         * Set only in onStartCommand and cleared in onDestroy. Code reading it must handle null,
         * as launchForegroundCheck and the action receiver do.
         */
        var instance: LockScreenPlayerService? = null
    }

    /**
     * Kept as fields so onDestroy unregisters the very objects registerReceivers registered.
     */
    private var screenReceiver: ScreenStatusReceiver? = null
    private var userPresentReceiver: UserPresentReceiver? = null

    /**
     * Launch job to make sure foreground notification is running
     */
    private fun launchForegroundCheck() =
        GlobalScope.launch(Dispatchers.IO) {
            // Runs in GlobalScope, not bound to the service. Each onCreate or onStartCommand
            // starts another such job, and after 500 ms it re-shows the notification through
            // instance. If instance is null by then, nothing happens.
            delay(500)

            // Show foreground notification
            instance?.showForegroundNotification()
        }

    private fun registerReceivers() {

        // Both receivers are created together, only while screenReceiver is null. Later calls
        // reuse the same two objects.
        if (null == screenReceiver) {
            screenReceiver = ScreenStatusReceiver()
            userPresentReceiver = UserPresentReceiver()
        }

        // Each registration has its own runCatching, so a failure registering one receiver is
        // logged and the other is still attempted.
        runCatching {
            IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_SCREEN_OFF)

                // Inside apply, this is the IntentFilter, while registerReceiver is the service's
                // own Context method.
                registerReceiver(screenReceiver, this)
            }
        }.onFailure(Timber::e)

        runCatching {
            IntentFilter().apply {
                addAction(Intent.ACTION_USER_PRESENT)
                registerReceiver(userPresentReceiver, this)
            }
        }.onFailure(Timber::e)
    }

    /**
     * Show foreground service notification.
     */
    private fun showForegroundNotification() {
        // The builder uses the channel whose id comes from the string resource. It is ongoing and
        // not auto-cancelled, so the user cannot swipe it away.
        val notificationBuilder =
            NotificationCompat.Builder(
                this,
                getString(R.string.notification_channel_id_lock_screen_player)
            ).apply {
                setSmallIcon(R.drawable.ic_stat_onesignal_default)
                setOngoing(true)
                setAutoCancel(false)
                setPriority(NotificationCompat.PRIORITY_MAX)
            }

        /// Action for content click
        val contentIntent = Intent(this, MainActivity::class.java).apply {
            // NEW_TASK is required to start an activity from a non-activity context.
            // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new
            // one.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        }
        val contentPendingIntent = PendingIntent.getActivity(
            this,
            0,
            contentIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val remoteViews = RemoteViews(packageName, R.layout.layout_notification).apply {
            setTextViewText(R.id.tvTitle, getString(R.string.app_name))
            setTextViewText(
                R.id.tvBody,
                getString(R.string.message_lockscreen_player_serive_running)
            )
            setOnClickPendingIntent(R.id.contentNotification, contentPendingIntent)

            /// Action for close button
            val stopIntent = Intent("com.lockscreen.musicplayer.lockscreenplayer.ACTION_STOP").apply {
                // An explicit class means only LockScreenPlayerActionReceiver gets ACTION_STOP. It
                // turns the enabled preference off before stopping this service, so onDestroy
                // skips the restart.
                setClass(
                    this@LockScreenPlayerService,
                    LockScreenPlayerActionReceiver::class.java
                )
            }
            // FLAG_UPDATE_CURRENT lets each re-show refresh the existing request-code-0 broadcast
            // instead of creating a second one.
            val pendingIntent = PendingIntent.getBroadcast(
                this@LockScreenPlayerService,
                0,
                stopIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            setOnClickPendingIntent(R.id.ibClose, pendingIntent)
            setImageViewResource(R.id.ibClose, R.drawable.ic_close_black_24dp)
        }
        notificationBuilder.setCustomContentView(remoteViews)

        // Every call uses the same id 2839, so repeated calls replace the one foreground
        // notification rather than adding more.
        startForeground(2839, notificationBuilder.build())
    }

    override fun onCreate() {
        super.onCreate()

        showForegroundNotification()
        launchForegroundCheck()
        registerReceivers()

        Timber.d("LockScreenPlayer service created")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        Timber.d("LockScreenPlayer service start command")

        instance = this

        showForegroundNotification()
        launchForegroundCheck()
        registerReceivers()

        // START_STICKY asks the system to recreate the service after killing it, calling
        // onStartCommand again, possibly with a null intent.
        return Service.START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        Timber.d("LockScreenPlayer service task removed")
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        super.onDestroy()

        Timber.d("LockScreenPlayer service destroyed")
        Timber.d("LockScreenPlayer service release resources")

        /// Release resources here

        instance = null
        screenReceiver?.apply {
            // Within apply, this is the receiver, while unregisterReceiver is the service's own
            // method. A receiver that was never registered throws IllegalArgumentException, which
            // is logged here.
            runCatching { unregisterReceiver(this) }.onFailure(Timber::e)
        }

        userPresentReceiver?.apply {
            runCatching { unregisterReceiver(this) }.onFailure(Timber::e)
        }

        // A stop the user asked for (Stop in Setup, or the notification's close button) has
        // turned the player off; only a service that should still run is restarted.
        if (!AppUtils.getPreferences(this).getBoolean(getString(R.string.pref_key_lock_screen_player_enabled), true)) {
            // The default is true, so a missing key still schedules a restart. Only an explicit
            // false, written by a user stop, returns here.
            return
        }

        Timber.d("LockScreenPlayer service schedule restarting")

        /// Schedule restarting service if killed by system
        val restartServiceIntent = Intent(
            this,
            LockScreenPlayerService::class.java
        )

        // Request code 1212 keeps this PendingIntent apart from the notification's request-code-0
        // intents. FLAG_ONE_SHOT lets it fire only once.
        val restartServicePendingIntent = PendingIntent.getService(
            this,
            1212,
            restartServiceIntent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        Timber.d("LockScreenPlayer service schedule start in 5000")

        /// Start the service again after the delay
        val alarmService = getSystemService(
            Context.ALARM_SERVICE
        ) as AlarmManager
        val triggerTime = System.currentTimeMillis() + 5000L
        // Schedule the alarm so that it also fires while the device is idle
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // RTC_WAKEUP is a wall-clock alarm type, matching currentTimeMillis; destroyed at time t,
            // the service is started again at t + 5 s.
            alarmService.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, restartServicePendingIntent)
        } else {
            // setAndAllowWhileIdle exists only from API 23, so older devices use plain set with
            // the same wall-clock trigger.
            alarmService.set(AlarmManager.RTC_WAKEUP, triggerTime, restartServicePendingIntent)
        }
    }
}
