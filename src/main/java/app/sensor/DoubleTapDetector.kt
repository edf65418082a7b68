/*
 * Turns proximity readings into gestures. A change from near to far that arrives within
 * tapThreshold ms of the previous reading counts as a wave. With isDoubleTap off, each wave
 * reports 0 at once. With it on, two waves within 400 ms report 1, and a single wave reports 0
 * through a delayed handler task. lastEventTime and lastValue are updated after every reading, so
 * the window is always measured from the previous reading of any kind.
 */
package app.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.os.Handler

class DoubleTapDetector : SensorDetector() {
    private val handler = Handler()

    private var lastEventTime = 0L
    private var firstTapTime = 0L

    private var lastValue = 0

    /** The window in ms within which a proximity change counts (the slide sensitivity setting). */
    var tapThreshold = 300

    private var waitingForSecondTap = false

    private var tapCount = 0

    /** True: two quick waves report 1 (double tap); false: each wave reports 0 (slide) at once. */
    var isDoubleTap = false

    private val resetTask = Runnable {
        waitingForSecondTap = false
        tapCount = 0
        listener?.onGesture(0, this)
    }

    override fun init(context: Context) {
        super.init(context)
        sensorDelay = 100000
    }

    override fun getSensorType(): Int = Sensor.TYPE_PROXIMITY

    override fun onSensorChanged(event: SensorEvent) {
        // A reading of 0 (nearest) maps to 0, and any other distance maps to 1.
        val value = if (event.values[0] == 0f) 0 else 1
        val time = System.currentTimeMillis()

        // Readings tapThreshold ms or more apart never count as a wave, but they still update the
        // last time and value below.
        if (time - lastEventTime < tapThreshold) {
            if (0 == lastValue && 1 == value) {
                if (isDoubleTap) {
                    // maximum time between the first and the second tap
                    val doubleTapTimeoutMs = 400L
                    handler.removeCallbacks(resetTask)
                    // Each wave pushes the reset 420 ms past itself; unless a second wave cancels
                    // it, resetTask later reports 0.
                    handler.postDelayed(resetTask, 20L + doubleTapTimeoutMs)
                    // A first wave 1000 ms old or older is dropped, so this wave starts a new
                    // pair.
                    if (time - firstTapTime >= 1000) {
                        tapCount = 0
                    }

                    timber.log.Timber.d("Double tap detected ${tapCount + 1} $waitingForSecondTap, ${time - firstTapTime}")

                    when {
                        tapCount == 0 -> {
                            firstTapTime = time
                            waitingForSecondTap = true
                            tapCount++
                        }
                        waitingForSecondTap -> {
                            tapCount++

                            if (tapCount == 2) {
                                tapCount = 0

                                // Example: first wave at 0 ms and second at 250 ms gives 250 <
                                // 400, so the reset is cancelled and 1 is reported. A second wave
                                // at 410 ms reports nothing here, and the pending reset later
                                // reports 0.
                                if (time - firstTapTime < doubleTapTimeoutMs) {
                                    handler.removeCallbacks(resetTask)
                                    listener?.onGesture(1, this)
                                }
                            }
                        }
                    }
                } else {
                    tapCount = 0
                    listener?.onGesture(0, this)
                }
            }
        }
        lastEventTime = time
        lastValue = value
    }
}
