/*
 * Drives the lock-screen activity under Robolectric against a fake session from PlayingSession and
 * checks which commands reach that session's recording binder. Each test builds the session before
 * open(), so the session manager already lists its controller when the activity is created. open()
 * then waits for MediaSessionHelper to publish media data before any tap. tap idles the main
 * looper after each click so posted work runs before the next step, and report pushes a new
 * playback state through the controller's shadow to move the position the buttons start from.
 */
package com.code.app.view.main.player

import android.media.session.PlaybackState
import android.os.Looper
import app.di.assets.MediaSessionHelper
import app.sheetview.listener.AppUtils
import com.code.app.view.main.lockscreen.LockScreenPlayerActivity
import com.code.app.view.main.lockscreen.LockScreenTestApp
import com.code.app.view.main.lockscreen.PlayingSession
import com.code.app.view.main.lockscreen.awaitMediaData
import com.lockscreen.musicplayer.lockscreenplayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The lock screen's player buttons act on the playing session's controller; forward and rewind
 * move by the step of the settings and stay within the track.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LockScreenTestApp::class)
class PlayerButtonTest {
    private val app = RuntimeEnvironment.getApplication()
    private var controller: ActivityController<LockScreenPlayerActivity>? = null

    @Before
    fun reset() {
        // MediaSessionHelper is reached statically, so its controller, media data and playback
        // state are cleared here; a media data value left from another test would let
        // awaitMediaData return at once.
        MediaSessionHelper.mediaController = null
        MediaSessionHelper.mediaData.value = null
        MediaSessionHelper.playbackState.value = null
    }

    @After
    fun close() {
        // A test that fails before open() leaves controller null, so the safe calls skip the
        // teardown; otherwise the activity is walked back through pause, stop and destroy.
        controller?.pause()?.stop()?.destroy()
    }

    private fun open(): LockScreenPlayerActivity {
        val c = Robolectric.buildActivity(LockScreenPlayerActivity::class.java).create().start().resume()
        controller = c
        // Blocks until the helper has media data, so the taps act on a screen that already shows
        // the session.
        awaitMediaData()
        return c.get()
    }

    private fun LockScreenPlayerActivity.tap(id: Int) {
        findViewById<PlayerButton>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun playPauseNextAndPreviousReachTheSession() {
        val session = PlayingSession(app, "Night Drive")
        val activity = open()

        // The session defaults to STATE_PLAYING, so the play/pause button is expected to send
        // pause rather than play.
        activity.tap(R.id.ibPlayPause)
        activity.tap(R.id.ibNext)
        activity.tap(R.id.ibBack)
        assertEquals(listOf("pause", "next", "previous"), session.received)
    }

    /** Playing at speed 0, so the position the buttons extrapolate is the one reported. */
    private fun at(position: Long) = PlaybackState.Builder()
        .setState(PlaybackState.STATE_PLAYING, position, 0f).build()

    private fun report(session: PlayingSession, state: PlaybackState) {
        shadowOf(session.controller).executeOnPlaybackStateChanged(state)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun forwardAndRewindMoveByTheStepWithinTheTrack() {
        // A 10 000 ms step: the first forward from the session's 60 000 ms position is expected to
        // seek to 70 000.
        AppUtils.getPreferences(app).edit()
            .putLong(app.getString(R.string.pref_key_lock_screen_player_fwd_rwd_speed), 10_000L).commit()
        val session = PlayingSession(app, "Night Drive", position = 60_000L, duration = 180_000L)
        val activity = open()

        activity.tap(R.id.ibFwd)
        // near the end: forward stops at the track's duration
        report(session, at(175_000L))
        activity.tap(R.id.ibFwd)
        // near the start: rewind stops at 0
        report(session, at(3_000L))
        // 3 000 − 10 000 = −7 000, so rewind is expected to clamp to seekTo 0.
        activity.tap(R.id.ibRwd)
        assertEquals(listOf("seekTo 70000", "seekTo 180000", "seekTo 0"), session.received)
    }
}
