/*
 * Runs on LockScreenTestApp and shares state through statics: MediaSessionHelper's controller,
 * media data and playback state, and SleepTimer.instance. reset clears these before each test and
 * close cancels the timer and tears the activity down after it, so one test's session or timer
 * does not reach the next. A test first stores its preferences (skin, sensor switches), then
 * creates a PlayingSession that records the commands it receives. Only after that does open build
 * the activity and call awaitMediaData, so the skin and session are read when the activity is
 * created. Asserts then read the binding, views or session.received.
 */
package com.code.app.view.main.lockscreen

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import app.databinding.PlayerScreenBinding
import app.di.assets.MediaSessionHelper
import app.di.repository.SleepTimer
import app.sensor.FlipDetector
import app.sensor.SensorDetector
import app.sensor.ShakeDetector
import app.sheetview.listener.AppUtils
import com.lockscreen.musicplayer.lockscreenplayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import java.time.Duration

/**
 * The lock-screen player over another app's playing session: the chosen skin with the session's
 * title, the sleep timer started from its label, a shake skipping to the next track, and the
 * progress text switching between remaining and elapsed time.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LockScreenTestApp::class)
class LockScreenPlayerActivityTest {
    private val app: LockScreenTestApp = RuntimeEnvironment.getApplication() as LockScreenTestApp
    /**
     * Kept so close can tear the activity down even when an assert in the test fails; it stays
     * null in tests that never call open.
     */
    private var controller: ActivityController<LockScreenPlayerActivity>? = null

    @Before
    fun reset() {
        MediaSessionHelper.mediaController = null
        MediaSessionHelper.mediaData.value = null
        MediaSessionHelper.playbackState.value = null
        SleepTimer.instance = null
    }

    @After
    fun close() {
        SleepTimer.instance?.timer?.cancel()
        controller?.pause()?.stop()?.destroy()
    }

    /**
     * Returns an editor; every caller must end with commit for the change to be stored.
     */
    private fun prefs() = AppUtils.getPreferences(app).edit()

    private fun open(): LockScreenPlayerActivity {
        // The activity is resumed but not made visible; the fling test calls visible itself to get
        // a layout.
        val c = Robolectric.buildActivity(LockScreenPlayerActivity::class.java).create().start().resume()
        controller = c
        awaitMediaData()
        return c.get()
    }

    @Test
    fun showsThePlayingSessionInTheChosenSkin() {
        // The stored skin id picks the layout and binding class; skin 3 is expected to give
        // PlayerTimeBarBindingImpl.
        prefs().putString("selected_skin_id", "activity_lock_screen_player_3").commit()
        PlayingSession(app, "Night Drive")
        val activity = open()

        // skin 3 is bound by PlayerTimeBarBindingImpl (named, not imported: it compiles only with
        // the skin bindings)
        assertEquals("PlayerTimeBarBindingImpl", activity.binding!!.javaClass.simpleName)
        assertEquals("Night Drive", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun skinTenShowsTitleArtistAndDurationInTheirViews() {
        prefs().putString("selected_skin_id", "activity_lock_screen_player_10").commit()
        PlayingSession(app, "Night Drive")
        val binding = open().binding as PlayerScreenBinding

        assertEquals("Night Drive", binding.titleView.text.toString())
        assertEquals("Artist", binding.artistView.text.toString())
        // durationString may be null, and the expected text falls back to an empty string in that
        // case.
        assertEquals(MediaSessionHelper.mediaData.value!!.durationString ?: "", binding.timerView.text.toString())
    }

    @Test
    fun aStoredSkinThatNoLongerExistsShowsSkinOne() {
        // Skin 99 has no layout, so the activity is expected to fall back to skin 1's
        // PlayerFragmentBindingImpl.
        prefs().putString("selected_skin_id", "activity_lock_screen_player_99").commit()
        PlayingSession(app, "Night Drive")
        assertEquals("PlayerFragmentBindingImpl", open().binding!!.javaClass.simpleName)
    }

    @Test
    fun sleepTimerPausesTheSessionWhenItEnds() {
        val session = PlayingSession(app, "Night Drive")
        val activity = open()
        val label = activity.findViewById<TextView>(R.id.tvSleep)

        // Tapping the sleep label opens the picker dialog; the positive button accepts its first
        // entry.
        label.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // index 0 of the picker is 5 minutes
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val timer = SleepTimer.instance!!
        // Five minutes is 5 × 60 000 = 300 000 ms.
        assertEquals(5 * 60_000L, timer.durationMillis)
        assertTrue(label.visibility == View.VISIBLE)

        // the five minutes have passed; the next tick fades out and pauses
        timer.startTimeMillis -= 5 * 60_000L
        // A real wait of 1.1 s lets the timer tick; the 3.1 s of looper time then covers the fade
        // before the pause command is sent.
        Thread.sleep(1100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("pause"), session.received)
        assertFalse(label.visibility == View.VISIBLE)
        // A finished timer resets its duration to zero and hides the label.
        assertEquals(0L, timer.durationMillis)
    }

    /**
     * Builds a SensorEvent for a shadow sensor of the given type carrying the given values.
     */
    private fun event(type: Int, vararg values: Float): SensorEvent =
        SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(type)).setValues(values).build()

    /**
     * Two accelerometer readings, 0 and then 20 on the x axis, 250 ms apart in real time; the jump
     * between them is the motion the detector has to treat as a shake.
     */
    private fun shake(detector: SensorDetector) {
        detector.onSensorChanged(event(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 0f))
        Thread.sleep(250)
        detector.onSensorChanged(event(Sensor.TYPE_ACCELEROMETER, 20f, 0f, 0f))
        Thread.sleep(250)
        // the session gets its commands on its handler
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun shakeSkipsToNextButNotInAPocket() {
        // Turns on playback sensors and the chop gesture, and turns vibration off for the shake.
        prefs().putBoolean(app.getString(R.string.pref_key_enable_playback_sensors), true)
            .putBoolean(app.getString(R.string.pref_key_enable_playback_sensor_chop), true)
            .putBoolean(app.getString(R.string.pref_key_playback_sensor_enable_vibrate), false).commit()
        val session = PlayingSession(app, "Night Drive")
        val activity = open()
        // detectorManager.detectors is keyed by detector class, and each entry is cast to
        // SensorDetector to feed it events directly.
        val shakeDetector = activity.detectorManager.detectors[ShakeDetector::class.java] as SensorDetector

        shake(shakeDetector)
        assertEquals(listOf("next"), session.received)

        // near, dark, held upright upside down: in a pocket
        val flip = activity.detectorManager.detectors[FlipDetector::class.java] as SensorDetector
        flip.onSensorChanged(event(Sensor.TYPE_PROXIMITY, 0f))
        flip.onSensorChanged(event(Sensor.TYPE_LIGHT, 0f))
        flip.onSensorChanged(event(Sensor.TYPE_ACCELEROMETER, 0f, -9.8f, 0f))
        shake(shakeDetector)
        // After the pocket readings the same shake adds nothing, so received still holds one
        // "next".
        assertEquals(listOf("next"), session.received)
    }

    @Test
    fun aQuickSidewaysFlingOfTheMiniPlayerSkipsTheTrack() {
        // Skin 9 is the layout that contains the mini player with its thumbnail.
        prefs().putString("selected_skin_id", "activity_lock_screen_player_9").commit()
        val session = PlayingSession(app, "Night Drive")
        open()
        // Making the activity visible attaches and lays out the views, so touch events reach the
        // thumbnail.
        controller!!.visible()
        shadowOf(Looper.getMainLooper()).idle()
        val thumb = controller!!.get().findViewById<View>(R.id.miniPlayer).findViewById<View>(R.id.ivThumb)

        // the finger moves 300 px right in 30 ms; the mini player follows it, so the finger stays
        // at the same place over the thumbnail
        val down = SystemClock.uptimeMillis()
        // offsetLocation keeps the local point at (10, 10) while the raw X goes from 10 to 310.
        // The view moves with the finger, so only the raw position changes: 300 px in 30 ms, or 10
        // px per ms.
        fun touch(action: Int, rawX: Float, at: Long) = MotionEvent.obtain(down, down + at, action, rawX, 400f, 0)
            .apply { offsetLocation(10f - rawX, 10f - 400f) }
        thumb.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10f, 0))
        thumb.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 160f, 15))
        shadowOf(Looper.getMainLooper()).idle()
        thumb.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 310f, 30))
        shadowOf(Looper.getMainLooper()).idle()
        thumb.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 310f, 30))
        // 600 ms of looper time lets the fling's settle animation finish and the skip command be
        // sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        // Either direction is accepted, but exactly one skip must arrive.
        assertEquals(1, session.received.count { it == "next" || it == "previous" })
    }

    @Test
    fun progressTextSwitchesBetweenRemainingAndElapsed() {
        // skin 1 shows the circular progress (no duration text)
        prefs().putString("selected_skin_id", "activity_lock_screen_player_1")
            .remove("lock_screen_progress_time_increase").commit()
        val activity = open()
        val progress = activity.findViewById<TextView>(R.id.tvProgress)

        // 30 s played of 180 s leaves 150 s, shown as 02:30 while the remaining-time mode is on
        // (the preference was removed above).
        activity.updateProgress(30_000L, 180_000L)
        assertEquals("02:30", progress.text.toString())

        // A tap switches the text to elapsed time, so the same call now shows 00:30, and the
        // choice is stored under lock_screen_progress_time_increase.
        progress.performClick()
        activity.updateProgress(30_000L, 180_000L)
        assertEquals("00:30", progress.text.toString())
        // Reading with a default of true means the tap must have written false, not just left the
        // key unset.
        assertFalse(AppUtils.getPreferences(app).getBoolean("lock_screen_progress_time_increase", true))
    }
}
