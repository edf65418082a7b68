/*
 * Tracks another app's active media session through the system MediaSessionManager and exposes its
 * playback state and track data as LiveData for the lock-screen player. A session-change listener
 * waits 500 ms and then calls updateActiveController. That method picks a controller, moves the
 * shared callback onto it and publishes its state and metadata. updateMediaData turns metadata
 * into a MediaData, extracts artwork colours off the main thread when the track changed, and then
 * publishes it on the main thread. onScreenStateChanged opens the player when the screen turns off
 * during playback, and the transport methods drive the chosen controller or fall back to media key
 * events.
 */
package app.di.assets

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.view.KeyEvent

import androidx.core.app.NotificationCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.code.app.service.AppNotificationListenerService
import app.sheetview.listener.AppUtils
import com.code.app.view.main.lockscreen.LockScreenPlayerActivity
import com.code.domain.app.model.AudioEmbeddedCover
import com.code.domain.app.model.ColorPalette
import com.code.domain.app.model.MediaData
import app.media.metadata.MediaDefaults
import com.lockscreen.musicplayer.lockscreenplayer.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import androidx.lifecycle.MutableLiveData

import kotlin.random.Random

/**
 * The object keeps a Context in a field for the life of the process, so the lint warning about
 * static context fields is suppressed.
 */
@SuppressLint("StaticFieldLeak")
object MediaSessionHelper {

    /**
     * Reading this before it is assigned throws, and sessionManager, componentName and every
     * notification or intent method read it.
     */
    lateinit var appContext: Context
    /**
     * Only onScreenStateChanged checks that this is initialized; sendMediaKeyEvent uses it
     * directly and throws if it was never set.
     */
    lateinit var audioManager: AudioManager
    lateinit var preferences : SharedPreferences
    /**
     * Renames the generated getter so it does not clash on the JVM with the explicit
     * getSessionManager() function below.
     */
    @get:JvmName("getSessionManagerLazy")
    val sessionManager by lazy {
        // Resolved on first access, so appContext must already be set by then.
        appContext.getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager
    }
    /**
     * Null when no session qualifies; the transport methods then send key events instead, except
     * seekTo, which does nothing.
     */
    var mediaController: MediaController? = null
    /**
     * Holds the pending artwork job so newer metadata can cancel it, which keeps an older load
     * from publishing after a newer one.
     */
    private var metadataJob: Job? = null

    /**
     * Identifies the notification listener service; getActiveSessions throws a SecurityException
     * unless that listener has notification access.
     */
    val componentName by lazy {
        ComponentName(
            appContext, AppNotificationListenerService::class.java
        )
    }

    /**
     * Written with value from the callback and with postValue from updateActiveController.
     */
    val playbackState = MutableLiveData<PlaybackState?>()
    val mediaData = MutableLiveData<MediaData?>()

    /**
     * Re-chooses the controller whenever the system's list of active sessions changes.
     */
    val sessionsChangedListener: MediaSessionManager.OnActiveSessionsChangedListener = SessionsChangedListener();

    /** Callers reach the helper as `MediaSessionHelper.instance`, as they would a singleton's. */
    val instance: MediaSessionHelper
        get() = this

    /** The application context under the name the application and the player buttons use. */
    var context: Context
        get() = appContext
        set(value) { appContext = value }

    /**
     * Renamed so the getter does not clash with getCurrentDuration() on the JVM; the same applies
     * to currentPosition below.
     */
    @get:JvmName("currentDurationValue")
    val currentDuration: Long
        get() = getCurrentDuration()

    @get:JvmName("currentPositionValue")
    val currentPosition: Long
        get() = getCurrentPosition()

    fun getSessionManager(): MediaSessionManager = sessionManager

    /** The callback registered on the chosen controller, for callers that detach it. */
    val controllerCallback: MediaController.Callback
        get() = helperCallback

    /**
     * Registered on at most one controller at a time, because updateActiveController unregisters
     * it before choosing again.
     */
    private val helperCallback = object : MediaController.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackState?) {
            // LiveData setValue must run on the main thread, so this relies on the callback being
            // delivered there.
            playbackState.value = state
        }

        override fun onMetadataChanged(metadata: MediaMetadata?) {
            updateMediaData(metadata)
        }
    }

    private class SessionsChangedListener :
        MediaSessionManager.OnActiveSessionsChangedListener {
        override fun onActiveSessionsChanged(controllers: MutableList<MediaController>?) {
            // The controller is chosen 500 ms after the change, so any state a session reports
            // within that window is seen by the filter.
            AppUtils.runDelayed(500L) {
                updateActiveController(controllers)
            }
        }
    }

    /**
     * Posts a high-priority notification whose full-screen intent opens the player activity, then
     * cancels it shortly afterwards. The notification id is also passed to the activity as an
     * extra.
     */
    fun showLockScreenNotification() {
        val channelId =
            appContext.getString(R.string.notification_channel_id_lock_screen_player)
        val builder = NotificationCompat.Builder(appContext, channelId)
        // Gives an id from 0 to 9999; a repeated id makes notify replace the earlier notification.
        val notificationId = Random.nextInt(10000)
        val intent = Intent(appContext, LockScreenPlayerActivity::class.java).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
        ).putExtra(
            "lock_screen_player_notification_id", notificationId
        )
        // This local shadows the property; if it is null, the text falls back to the channel title
        // string.
        val mediaData = mediaData.value
        builder.setContentTitle(appContext.getString(R.string.app_name))
        builder.setContentText(
            mediaData?.title ?: appContext.getString(
                R.string.title_notification_channel_lock_screen_player
            )
        )
        builder.setSmallIcon(R.drawable.ic_launcher_foreground)
        builder.setCategory(NotificationCompat.CATEGORY_ALARM)
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        // A full-screen intent lets the player activity open over the lock screen
        builder.setFullScreenIntent(
            PendingIntent.getActivity(
                appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            ), true
        )
        builder.setAutoCancel(true)
        // On API 26 and later the channel's sound setting applies instead of the builder's.
        builder.setSound(null)
        val notification = builder.build()

        val notificationManager =
            appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, notification)
        // Cancels after 300 ms so the notification does not stay in the shade once the full-screen
        // intent has fired; a failure is only logged.
        AppUtils.runDelayed(300L) {
            try {
                notificationManager.cancel(notificationId)
            } catch (e: Throwable) {
                timber.log.Timber.e(e)
            }
        }
    }

    fun updateActiveController(controllers: MutableList<MediaController>?) {
        mediaController?.unregisterCallback(helperCallback)
        // A null list makes the method query the manager itself, which needs notification-listener
        // access.
        val sessions = controllers ?: sessionManager.getActiveSessions(componentName)
        // Takes the first session in list order that has metadata and is playing or buffering. For
        // example, with [A paused, B playing], B is chosen, and if neither plays the controller
        // becomes null.
        mediaController = sessions.firstOrNull {
            it.metadata != null && it.playbackState != null && (it.playbackState?.state == PlaybackState.STATE_PLAYING || it.playbackState?.state == PlaybackState.STATE_BUFFERING)
        }
        mediaController?.registerCallback(helperCallback)

        // postValue is used because this can be called off the main thread.
        playbackState.postValue(mediaController?.playbackState)
        // With no controller, EMPTY_METADATA is passed instead of null, because updateMediaData
        // ignores null and the old track would stay shown.
        updateMediaData(mediaController?.metadata ?: MediaDefaults.EMPTY_METADATA)
        timber.log.Timber.d("LockScreenPlayer media controller pkg ${mediaController?.packageName}")
    }

    /**
     * Null metadata leaves everything unchanged. The lock on the LiveData covers only building,
     * comparing and launching, since the launched job runs after the lock is released.
     */
    fun updateMediaData(metadata: MediaMetadata?) {
        synchronized(mediaData) {
            if (metadata != null) {
                val last = mediaData.value
                // A missing title becomes "", songId is the media id's hash or 0, and path is
                // always empty. The cover is the first present of album-art URI, art URI,
                // album-art bitmap and art bitmap.
                val current = MediaData(
                    title = metadata.getString(
                        MediaMetadata.METADATA_KEY_TITLE
                    ) ?: "",
                    path = "",
                    songId = metadata.getString(
                        MediaMetadata.METADATA_KEY_MEDIA_ID
                    )?.hashCode() ?: 0,
                    coverImage = metadata.getString(
                        MediaMetadata.METADATA_KEY_ALBUM_ART_URI
                    )?.let { Uri.parse(it) } ?: metadata.getString(
                        MediaMetadata.METADATA_KEY_ART_URI
                    )?.let { Uri.parse(it) } ?: metadata.getBitmap(
                        MediaMetadata.METADATA_KEY_ALBUM_ART
                    ) ?: metadata.getBitmap(MediaMetadata.METADATA_KEY_ART),
                    artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST),
                    album = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM),
                    songDuration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION)
                )
                // The comparison is with the last published value, so a repeat that arrives while
                // a job is pending cancels that job and starts it again.
                if (last == null || current.isDifferentFrom(last)) {
                    metadataJob?.cancel()
                    // Runs on Main so the final assignment can use value; the heavy part moves to
                    // Default.
                    metadataJob = GlobalScope.launch(Dispatchers.Main) {
                        withContext(Dispatchers.Default) {
                            // Extract the artwork colors off the main thread
                            val context = appContext
                            // Requests a 50x50 bitmap, which keeps the palette pass small.
                            val options = RequestOptions().override(50)
                            // Taken before loading and stored as paletteUpdatedAt.
                            val startTime = System.currentTimeMillis()
                            var hasArtwork = false
                            if (current.coverImage != null) {
                                var bitmap: Bitmap? = null
                                try {
                                    val cover = current.coverImage
                                    val model = if (cover is AudioEmbeddedCover) cover.copy() else cover
                                    // submit().get() blocks this Default thread until Glide
                                    // finishes, and it throws if the load fails.
                                    bitmap = Glide.with(context.applicationContext).asBitmap().load(model)
                                        .apply(options).submit().get()
                                } catch (e: Throwable) {
                                    // Artwork that fails to load leaves the colors unset
                                }
                                // True whenever a bitmap decoded, even if the palette step below
                                // fails.
                                hasArtwork = bitmap != null
                                if (bitmap != null) {
                                    try {
                                        val palette = androidx.palette.graphics.Palette.Builder(bitmap).generate()
                                        // VIBRANT falls back to LIGHT_VIBRANT; if neither exists,
                                        // primaryPalette keeps its existing value.
                                        var primarySwatch = palette.getSwatchForTarget(androidx.palette.graphics.Target.VIBRANT)
                                        if (primarySwatch == null) {
                                            primarySwatch = palette.getSwatchForTarget(androidx.palette.graphics.Target.LIGHT_VIBRANT)
                                        }
                                        if (primarySwatch != null) {
                                            val colors = ColorPalette()
                                            colors.backgroundColor = primarySwatch.rgb
                                            colors.bodyTextColor = primarySwatch.bodyTextColor
                                            colors.titleTextColor = primarySwatch.titleTextColor
                                            current.primaryPalette = colors
                                        }
                                        // DARK_VIBRANT falls back to DARK_MUTED, with the same
                                        // rule when both are missing.
                                        var secondarySwatch = palette.getSwatchForTarget(androidx.palette.graphics.Target.DARK_VIBRANT)
                                        if (secondarySwatch == null) {
                                            secondarySwatch = palette.getSwatchForTarget(androidx.palette.graphics.Target.DARK_MUTED)
                                        }
                                        if (secondarySwatch != null) {
                                            val colors = ColorPalette()
                                            colors.backgroundColor = secondarySwatch.rgb
                                            colors.bodyTextColor = secondarySwatch.bodyTextColor
                                            colors.titleTextColor = secondarySwatch.titleTextColor
                                            current.secondaryPalette = colors
                                        }
                                        // The dominant swatch is the most populous colour and
                                        // exists whenever the palette found any colour.
                                        val dominantSwatch = palette.dominantSwatch
                                        if (dominantSwatch != null) {
                                            val colors = ColorPalette()
                                            colors.backgroundColor = dominantSwatch.rgb
                                            colors.bodyTextColor = dominantSwatch.bodyTextColor
                                            colors.titleTextColor = dominantSwatch.titleTextColor
                                            current.dominantPalette = colors
                                        }
                                    } catch (e: Throwable) {
                                        timber.log.Timber.w(e)
                                    }
                                }
                            }
                            // Set even when there was no cover, which marks the entry as having no
                            // artwork.
                            current.hasArtwork = hasArtwork
                            current.paletteUpdatedAt = startTime
                        }
                        // Reached only after withContext returns; a job that was cancelled
                        // meanwhile stops there and does not publish.
                        mediaData.value = current
                    }

                }
            }
        }
    }

    fun onScreenStateChanged(isScreenOn: Boolean) {
        // Only screen-off events do anything.
        if (isScreenOn.not()) {
            // Nothing happens if audioManager was never set, if nothing is playing, or if the
            // player is disabled; the enabled preference defaults to true.
            if (::audioManager.isInitialized && audioManager.isMusicActive && AppUtils.getPreferences(appContext).getBoolean(
                    appContext.getString(R.string.pref_key_lock_screen_player_enabled), true
                )
            ) {
                // The exclusion test matches whole package names in the stored ", "-joined list. If
                // that preference returns null, `== false` fails and no session counts as active.
                val isMediaTrackActive = sessionManager.getActiveSessions(componentName).any { item ->
                    (item.playbackState != null && (item.playbackState?.state == PlaybackState.STATE_PLAYING || item.playbackState?.state == PlaybackState.STATE_BUFFERING)) && item.metadata != null && item.metadata?.getString(MediaMetadata.METADATA_KEY_TITLE).isNullOrEmpty().not() && AppUtils.getPreferences(appContext).getString(
                        appContext.getString(R.string.pref_key_lock_screen_player_excluded_apps), ""
                    )?.split(",")?.map { it.trim() }?.contains(item.packageName) == false
                }
                // Beyond the exclusion test, the session must be playing or buffering and have a
                // non-empty title.
                if (isMediaTrackActive) {
                    try {
                        // Returns without opening a second player when one is already on screen.
                        if (LockScreenPlayerActivity.isVisible) return
                        // Android 10 restricts starting activities from the background, so from Q
                        // onward the player opens through the full-screen notification.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            showLockScreenNotification()
                        } else {
                            val intent = Intent(
                                appContext, LockScreenPlayerActivity::class.java
                            ).addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                            )
                            appContext.startActivity(intent)
                        }
                        timber.log.Timber.d("LockScreenPlayer screen state start lock screen player")
                    } catch (e: Exception) {
                        timber.log.Timber.e(e)
                    }
                }
            }
        }
    }

    fun isNotificationListenerEnabled(): Boolean {
        val flat: String? =
            Settings.Secure.getString(
                appContext.contentResolver, "enabled_notification_listeners"
            )
        // The check is a substring search for the package name in the setting's text, not a parse
        // of the component list.
        return flat != null && flat.contains(appContext.packageName)
    }

    fun openNotificationListenerSettings() {
        // NEW_TASK is required when an activity is started from a non-Activity context.
        appContext.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
        ))
    }

    /**
     * Buffering counts as playing, and a null controller or state gives false.
     */
    fun isPlaying(): Boolean = mediaController?.playbackState?.state == PlaybackState.STATE_PLAYING || mediaController?.playbackState?.state == PlaybackState.STATE_BUFFERING

    /**
     * While playing, the position is extrapolated as position + speed × elapsed time. For example,
     * 10000 ms at speed 1.0, last updated 2000 ms ago, gives 12000. Other states return the stored
     * position, and no state gives 0.
     */
    fun getCurrentPosition(): Long {
        playbackState.value?.let {
            return if (it.state == PlaybackState.STATE_PLAYING) {
                val timeDiff = SystemClock.elapsedRealtime() - it.lastPositionUpdateTime
                (it.position.toFloat() + (it.playbackSpeed * timeDiff)).toLong()
            } else it.position
        } ?: return 0L
    }

    fun getCurrentDuration(): Long {
        // Gives -1 with no media data; metadata that lacks a duration yields 0 through getLong.
        return mediaData.value?.songDuration ?: -1
    }

    fun togglePlayPause() {
        mediaController?.transportControls?.let {
            // A buffering session counts as playing, so it receives pause.
            if (isPlaying()) {
                it.pause()
            } else {
                it.play()
            }
        }
            ?: sendMediaKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
    }

    fun skipToNext() {
        // The elvis fallback runs only when there is no controller, because skipToNext returns
        // Unit rather than null.
        mediaController?.transportControls?.skipToNext()
            ?: sendMediaKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT)
    }

    fun skipToPrevious() {
        mediaController?.transportControls?.skipToPrevious()
            ?: sendMediaKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS)
    }

    fun seekTo(pos: Long) {
        // Has no key-event fallback, so it does nothing without a controller.
        mediaController?.transportControls?.seekTo(pos)
    }

    fun sendMediaKeyEvent(keyCode: Int) {
        // A down and an up event together form one full key press for the session that receives
        // media buttons.
        audioManager.dispatchMediaKeyEvent(
            KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
        )
        audioManager.dispatchMediaKeyEvent(
            KeyEvent(KeyEvent.ACTION_UP, keyCode)
        )
    }
}
