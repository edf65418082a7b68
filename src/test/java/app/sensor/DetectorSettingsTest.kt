package app.sensor

import android.app.Application
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.time.Duration

/**
 * The sensitivities the lock screen sets on the detectors (chopSpeed, tapThreshold, isDoubleTap,
 * longCoverThreshold) change what each detector reports, and the pocket check needs the phone
 * held near upright.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DetectorSettingsTest {
    private val gestures = ArrayList<Int>()
    private val listener = object : DetectorListener {
        override fun onGesture(type: Int, detector: Detector) {
            gestures.add(type)
        }
    }

    private fun event(type: Int, vararg values: Float): SensorEvent =
        SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(type)).setValues(values).build()

    /** The detectors read the wall clock, and the double-tap reset runs on the main looper. */
    private fun advance(ms: Long) {
        Thread.sleep(ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    private fun <T : SensorDetector> detector(d: T): T = d.also {
        it.init(RuntimeEnvironment.getApplication())
        it.setListener(listener)
    }

    @Test
    fun shakeIsReportedOnlyAboveTheChopSpeed() {
        val shake = detector(ShakeDetector())
        shake.onSensorChanged(event(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 0f))
        advance(250)
        // 20 over 250 ms is a speed of 800: above the default 700, x > 15 reports direction 1
        shake.onSensorChanged(event(Sensor.TYPE_ACCELEROMETER, 20f, 0f, 0f))
        assertEquals(listOf(1), gestures)

        shake.chopSpeed = 1000
        advance(250)
        shake.onSensorChanged(event(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 0f))
        advance(250)
        shake.onSensorChanged(event(Sensor.TYPE_ACCELEROMETER, 20f, 0f, 0f))
        assertEquals(listOf(1), gestures)
    }

    @Test
    fun waveIsASlideUnlessDoubleTapIsOnThenTwoWavesAreOneDoubleTap() {
        val waves = detector(DoubleTapDetector())
        // near (0) then far (5) within the window: one wave
        waves.onSensorChanged(event(Sensor.TYPE_PROXIMITY, 0f))
        advance(50)
        waves.onSensorChanged(event(Sensor.TYPE_PROXIMITY, 5f))
        assertEquals(listOf(0), gestures)

        gestures.clear()
        waves.isDoubleTap = true
        advance(1100)
        for (i in 0 until 2) {
            waves.onSensorChanged(event(Sensor.TYPE_PROXIMITY, 0f))
            advance(50)
            waves.onSensorChanged(event(Sensor.TYPE_PROXIMITY, 5f))
            advance(50)
        }
        advance(1000)
        assertEquals(listOf(1), gestures)

        // a wave slower than the tap threshold is not a wave at all
        gestures.clear()
        waves.isDoubleTap = false
        waves.tapThreshold = 100
        waves.onSensorChanged(event(Sensor.TYPE_PROXIMITY, 0f))
        advance(150)
        waves.onSensorChanged(event(Sensor.TYPE_PROXIMITY, 5f))
        assertEquals(emptyList<Int>(), gestures)
    }

    @Test
    fun longCoverMustLastTheThreshold() {
        val cover = detector(ProximityPulseDetector())
        cover.onSensorChanged(event(Sensor.TYPE_PROXIMITY, 0f))
        advance(1800)
        cover.onSensorChanged(event(Sensor.TYPE_PROXIMITY, 5f))
        assertEquals(listOf(1), gestures)

        cover.longCoverThreshold = 2500
        advance(2100)
        cover.onSensorChanged(event(Sensor.TYPE_PROXIMITY, 0f))
        advance(1800)
        cover.onSensorChanged(event(Sensor.TYPE_PROXIMITY, 5f))
        assertEquals(listOf(1), gestures)
    }

    @Test
    fun pocketNeedsTheTiltOfAPhoneHeldUpright() {
        val flip = detector(FlipDetector())
        flip.onSensorChanged(event(Sensor.TYPE_PROXIMITY, 0f))
        flip.onSensorChanged(event(Sensor.TYPE_LIGHT, 0f))
        // upside down but lying at 45 degrees, screen up: covered and dark, yet not in a pocket
        flip.onSensorChanged(event(Sensor.TYPE_ACCELEROMETER, 0f, -7f, 7f))
        assertEquals(emptyList<Int>(), gestures)
        // upside down and upright (90 degrees): in a pocket
        flip.onSensorChanged(event(Sensor.TYPE_ACCELEROMETER, 0f, -9.8f, 0f))
        assertEquals(listOf(1), gestures)
    }
}
