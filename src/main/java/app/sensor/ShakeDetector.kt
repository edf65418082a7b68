/*
 * Reports chop gestures from accelerometer readings, taking a sample at most once every 200 ms. A
 * gesture is sent when the change in the summed x, y and z values, scaled by the elapsed time,
 * exceeds chopSpeed. The listener receives a direction code derived from x. Between samples, only
 * the last sample time and the last axis values are kept.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Shake detector can detect when screen shakes.
 */
class ShakeDetector : SensorDetector() {
    private var lastTime: Long
    private var x: Float
    private var y: Float
    private var z: Float
    private var lastX: Float
    private var lastY: Float
    private var lastZ: Float
    /** The shake speed above which a chop is reported (the chop sensitivity setting). */
    var chopSpeed: Int

    init {
        lastTime = -1
        x = 0.0f
        y = 0.0f
        z = 0.0f
        lastX = 0.0f
        lastY = 0.0f
        lastZ = 0.0f
        chopSpeed = 700

        sensorDelay = 100000
    }

    override fun getSensorType() = Sensor.TYPE_ACCELEROMETER

    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null || event.sensor == null) return

        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                val values = event.values
                val currentTime = System.currentTimeMillis()
                // lastTime starts at -1, so the first reading always passes. Its diffTime is then
                // the whole clock value, which makes its speed close to zero.
                if (currentTime - lastTime > 200) {
                    val diffTime = currentTime - lastTime
                    lastTime = currentTime

                    x = values[0]
                    y = values[1]
                    z = values[2]

                    // The code is 1 when x is above 15, 0 when below -15, and -1 otherwise; for
                    // example, x = 16.2 gives 1.
                    val dir = if (x.round(4) > 15) 1 else if (x.round(4) < -15) 0 else -1

                    // Example: with 200 ms elapsed, a summed change of 14 gives 14 / 200 * 10000 =
                    // 700, which does not exceed the default 700; a change of 15 gives 750 and is
                    // reported.
                    if (Math.abs(x + y + z - lastX - lastY - lastZ) / diffTime * 10000 > chopSpeed) {
                        listener?.onGesture(dir, this)
                    }

                    lastX = x
                    lastY = y
                    lastZ = z
                }
            }
        }
    }
}

/**
 * Rounds this value to the given number of decimal places.
 */
private fun Float.round(decimals: Int): Float {
    // With 4 decimals the factor is 10000, so 15.00004 becomes about 150000.4, rounds to 150000
    // and returns 15.0.
    val factor = 10.0.pow(decimals).toFloat()
    return (this * factor).roundToInt() / factor
}
