/*
 * Checks the screen-off path: with AppNotificationListenerService created, a screen-off broadcast
 * opens LockScreenPlayerActivity through a full-screen notification. This happens only when the
 * player is enabled, music is active, the playing app is not excluded and a session plays with a
 * non-empty title. SessionFixtures.wire sets up the session source and activeSession adds sessions
 * to it. The @Before makes music active and creates the listener so its screen receivers are
 * registered. Each negative case changes one condition, sends screen-off and restores it, and the
 * test ends by asserting that none of them posted a notification.
 */
package com.code.app.service

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.media.session.PlaybackState
import androidx.preference.PreferenceManager
import app.di.assets.SessionFixtures
import app.di.assets.SessionFixtures.activeSession
import app.di.assets.SessionFixtures.metadata
import com.code.app.view.main.lockscreen.LockScreenPlayerActivity
import com.lockscreen.musicplayer.lockscreenplayer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenOffTriggerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val notifications by lazy { shadowOf(app.getSystemService(NotificationManager::class.java)) }
    private val prefs by lazy { PreferenceManager.getDefaultSharedPreferences(app) }

    @Before
    fun musicPlaysAndTheListenerIsBound() {
        SessionFixtures.wire(app)
        shadowOf(app.getSystemService(AudioManager::class.java)).setIsMusicActive(true)
        Robolectric.buildService(AppNotificationListenerService::class.java).create()
    }

    private fun screenOff() {
        // sendBroadcast only queues delivery; idling the main looper hands it to the registered
        // ScreenStatusReceiver and runs what that receiver posts.
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun screenOffWithAPlayingSessionOpensTheLockScreenPlayer() {
        activeSession(app, "com.music.app", PlaybackState.STATE_PLAYING, metadata("Song"))

        screenOff()

        // from Android 10 on the player is opened by a full-screen notification, gone 300 ms later
        val posted = notifications.allNotifications.single()
        // The full-screen intent's saved intent is the activity launch the system would perform.
        val opened = shadowOf(posted.fullScreenIntent).savedIntent
        assertEquals(LockScreenPlayerActivity::class.java.name, opened.component!!.className)
        // The extra must carry the id of the notification that is still active; the default of -1
        // makes a missing extra fail.
        assertEquals(notifications.activeNotifications.single().id, opened.getIntExtra("lock_screen_player_notification_id", -1))
        assertEquals(app.getString(R.string.notification_channel_id_lock_screen_player), posted.channelId)
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertTrue(notifications.activeNotifications.isEmpty())
    }

    @Test
    fun thePlayerStaysClosedUnlessEveryConditionHolds() {
        val excludedKey = app.getString(R.string.pref_key_lock_screen_player_excluded_apps)
        val enabledKey = app.getString(R.string.pref_key_lock_screen_player_enabled)

        // the playing app is on the excluded list (stored by the Setup screen in the same preferences)
        activeSession(app, "com.music.app", PlaybackState.STATE_PLAYING, metadata("Song"))
        // commit writes synchronously, so the next screen-off sees the list. The playing package
        // is second in the comma-separated value, so matching must cover more than the first
        // entry.
        prefs.edit().putString(excludedKey, "com.video.app,com.music.app").commit()
        screenOff()
        // Each condition is restored right after its screen-off, so every case is blocked by its
        // own condition alone.
        prefs.edit().remove(excludedKey).commit()

        // the player is switched off
        prefs.edit().putBoolean(enabledKey, false).commit()
        screenOff()
        prefs.edit().remove(enabledKey).commit()

        // no music is playing
        shadowOf(app.getSystemService(AudioManager::class.java)).setIsMusicActive(false)
        screenOff()
        shadowOf(app.getSystemService(AudioManager::class.java)).setIsMusicActive(true)

        // the screen turns on, not off
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        ShadowLooper.idleMainLooper()

        // the only sessions are paused, or play without a title
        SessionFixtures.wire(app)
        activeSession(app, "com.music.app", PlaybackState.STATE_PAUSED, metadata("Song"))
        // A playing session whose title is empty does not count as a track to show.
        activeSession(app, "com.other.app", PlaybackState.STATE_PLAYING, metadata(""))
        screenOff()

        // An empty list covers all five cases at once, since every one of them ran before this
        // check.
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
