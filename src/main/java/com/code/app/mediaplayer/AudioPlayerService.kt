/*
 * Runs as a started, unbound service around a process-wide MediaPlayer taken from PlayerConfig.
 * onCreate obtains or builds that player, attaches a state listener and registers a screen on/off
 * receiver whose broadcasts are resent locally. The listener takes wake and Wi-Fi locks on PLAYING
 * when the app is in the foreground, and drops them on idle, end, pause or error. On destroy the
 * service either releases the player or, if it is still playing, detaches and schedules its own
 * restart. Teardown takes two steps: releasePlayer stops playback, and unregisterAndRelease drops
 * the receiver, locks and references.
 */
package com.code.app.mediaplayer

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.os.Process
import app.player.EmptyPlayerListener
import app.player.MediaPlayer
import app.player.MediaPlayer.PlaybackState
import app.player.PlayerConfig
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import timber.log.Timber

class AudioPlayerService : Service() {

    companion object ServiceNotifier {
        /**
         * Set in onCreate and cleared in unregisterAndRelease; only this class can assign it.
         */
        var instance: AudioPlayerService? = null
            private set

        fun cancelNotification(context: Context, notificationId: Int?) {
            // A null id falls back to 1543.
            NotificationManagerCompat.from(context).cancel(notificationId ?: 1543)
        }

        fun hideNotification(remove: Boolean) {
            // Does nothing when no service instance exists; stopForeground(true) also removes the
            // foreground notification.
            instance?.let {
                it.stopForeground(true)
                cancelNotification(it, null)
                cancelNotification(it, 1543)
                Timber.d("AudioPlayerService stop foreground remove noti true 1543, null")
            }
        }
    }

    private var player: MediaPlayer? = null
    private var wakeLock: PowerManager.WakeLock? = null
    private var wifiLock: WifiManager.WifiLock? = null

    /**
     * Lazy so that registration and unregistration use the same receiver object.
     */
    private val screenReceiver: ScreenStateReceiver by lazy { ScreenStateReceiver() }
    private val playerListener: PlayerStateListener by lazy { PlayerStateListener() }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * START_STICKY asks the system to recreate the service after it kills it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onCreate() {
        super.onCreate()

        instance = this

        // the shared player is created once, on first use
        val holder = PlayerConfig
        var created = holder.value
        if (created == null) {
            synchronized(holder) {
                // Re-reading inside the lock stops two threads from both creating a player; the
                // creator must be set before the first onCreate, and it is cleared after its
                // single use.
                created = holder.value
                if (created == null) {
                    val creator = holder.creator!!
                    created = creator(this)
                    holder.value = created
                    holder.creator = null
                }
            }
        }
        // Fails with a ClassCastException if the stored value is not a MediaPlayer.
        val mediaPlayer = created as MediaPlayer
        mediaPlayer.addListener(playerListener)
        player = mediaPlayer
        // Screen on and off are relayed locally until unregisterAndRelease.
        registerReceiver(screenReceiver, IntentFilter(Intent.ACTION_SCREEN_ON).apply { addAction(Intent.ACTION_SCREEN_OFF) })

        Timber.d("AudioPlayerService created")
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("AudioPlayerService destroyed")
        // A null player counts as not playing and goes straight to release.
        if (player?.isPlaying() != true) {
            releasePlayer()
        } else {
            Timber.d("AudioPlayerService schedule restarting")
            // The shared player keeps playing, but no longer reports to this destroyed service.
            player?.removeListener(playerListener)
            val intent = Intent(applicationContext, AudioPlayerService::class.java)
            val am = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The PendingIntent restarts this same service; FLAG_ONE_SHOT lets it be used only
            // once.
            val pendingIntent = PendingIntent.getService(
                applicationContext, 2212, intent, PendingIntent.FLAG_ONE_SHOT
            )
            // Three seconds from now on the wall clock; RTC_WAKEUP wakes the device to fire it.
            val time = System.currentTimeMillis() + 3000
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and above this alarm can also fire while the device is idle.
                am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent)
            } else {
                am.set(AlarmManager.RTC_WAKEUP, time, pendingIntent)
            }
        }
        // Runs in both branches: the receiver, locks and references are dropped even when a
        // restart is scheduled.
        unregisterAndRelease()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        Timber.d("AudioPlayerService task removed")
        // A null player yields null rather than false, so nothing is released; a playing player
        // keeps the service alive.
        if (player?.isPlaying() == false) {
            releasePlayer()
            unregisterAndRelease()
        }
    }

    /**
     * Leaves the player field set; unregisterAndRelease clears it, so the two are called together.
     */
    fun releasePlayer() {
        stopForeground(true)
        NotificationManagerCompat.from(this).cancel(1543)
        NotificationManagerCompat.from(this).cancel(1543)
        player?.removeListener(playerListener)
        player?.pause()
        player?.release()
        Timber.d("AudioPlayerService released media player")
    }

    fun unregisterAndRelease() {
        try {
            // Throws if the receiver is not registered, as on a second call; the error is only
            // logged.
            unregisterReceiver(screenReceiver)
        } catch (t: Throwable) {
            Timber.e(t)
        }
        // releaseWakeLock also releases the Wi-Fi lock.
        releaseWakeLock()
        player = null
        instance = null
    }

    fun releaseWifiLock() {
        try {
            // Only a held lock is released and nulled; a lock that is no longer held stays
            // referenced.
            if (wifiLock?.isHeld == true) {
                wifiLock?.release()
                wifiLock = null
            }
        } catch (t: Throwable) {
            Timber.e(t)
        }
    }

    fun releaseWakeLock() {
        try {
            if (wakeLock?.isHeld == true) {
                wakeLock?.release()
                wakeLock = null
            }
        } catch (t: Throwable) {
            Timber.e(t)
        }
        releaseWifiLock()
    }

    inner class ScreenStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val action = intent?.action ?: return
            Timber.d("AudioPlayerService screen state $action")
            // Resends the same intent through LocalBroadcastManager, so in-app receivers get
            // screen on/off without a system-wide registration.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

    @Suppress("DEPRECATION")
    fun isServiceForeground(): Boolean {
        val name: String = AudioPlayerService::class.java.name

        try {
            val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val services = am.getRunningServices(Integer.MAX_VALUE)
            // True only if a running service with this class name is flagged foreground; any
            // exception gives false.
            return services?.find {
                it.service.className == name && it.foreground
            } != null
        } catch (t: Throwable) {
            Timber.e(t)
        }
        return false
    }

    fun acquireLocks() {
        player?.let {
            try {
                // A lock that is already held keeps its earlier timeout; a new one is made only
                // otherwise.
                if (wakeLock?.isHeld != true) {
                    val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
                    wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.code.app.mediaplayer:wake_lock")
                    // Remaining time plus one minute: duration 200000 and position 50000 give
                    // 210000 ms; a result of 0 or less uses 180000 ms.
                    val timeout = (it.getDuration() - it.getPosition() + 60 * 1000).let { lock -> if (lock <= 0) 3 * 60 * 1000L else lock }
                    wakeLock?.acquire(timeout)
                }
            } catch (t: Throwable) {
                Timber.e(t)
            }
        }

        try {
            // A Wi-Fi lock is taken when any item's scheme starts with "http" (both http and
            // https); otherwise any held one is released.
            if (player?.getPlaylist()?.any { it.uri.scheme?.startsWith("http") == true } == true) {
                if (wifiLock?.isHeld != true) {
                    val wm = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "com.code.app.mediaplayer:wifi_lock")
                    wifiLock?.acquire()
                }
            } else {
                releaseWifiLock()
            }
        } catch (t: Throwable) {
            Timber.e(t)
        }
    }

    inner class PlayerStateListener : EmptyPlayerListener() {
        override val wantsProgressUpdates: Boolean
            get() = false

        override fun onPlayerStateChanged(state: PlaybackState) {
            when (state) {
                PlaybackState.PLAYING -> {
                    player?.let {
                        // No locks are taken while casting.
                        if (!it.isCasting()) {
                            val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                            val process = try {
                                am.runningAppProcesses?.find {
                                    it.pid == Process.myPid()
                                }
                            } catch (t: Throwable) {
                                Timber.e(t)
                                null
                            }

                            // No process info counts as background. Below API 23, or when
                            // importance is numerically above IMPORTANCE_FOREGROUND_SERVICE (less
                            // important), the answer comes from isServiceForeground; otherwise it
                            // counts as foreground.
                            val foreground = process?.let {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                    isServiceForeground()
                                } else if (it.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE) {
                                    isServiceForeground()
                                } else {
                                    true
                                }
                            } ?: false

                            if (foreground) {
                                acquireLocks()
                            }
                        }
                    }
                }
                PlaybackState.IDLE, PlaybackState.ENDED, PlaybackState.PAUSED, PlaybackState.ERROR -> {
                    // This also releases the Wi-Fi lock, through releaseWakeLock.
                    releaseWakeLock()
                }
                else -> {
                }
            }
        }
    }
}
