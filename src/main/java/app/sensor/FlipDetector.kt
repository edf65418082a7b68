/*
 * Combines accelerometer, proximity and light readings into a two-state gesture. The base class
 * registers the accelerometer, while start and stop also add and remove the proximity and light
 * sensors. Each event updates only the cached value for its own sensor. Once all three sensors
 * have reported, 1 is sent while the device is covered, dark and tilted into the set range. 0 is
 * sent once when the device is uncovered and lit again after a 1.
 */
package app.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import kotlin.math.sqrt

class FlipDetector : SensorDetector() {
    private var state = 0

    private var proximitySensor: Sensor? = null
    private var lightSensor: Sensor? = null

    private var lastProximity = -1f
    private var lastLight = -1f

    private var gravity = floatArrayOf(0f, 0f, 0f)
    private var tiltDegrees = -1

    override fun getSensorType() = Sensor.TYPE_ACCELEROMETER

    override fun stop() {
        synchronized(this) {
            super.unregisterSensor(sensor)
            started = false
        }
        // These calls must come before super.stop, which sets sensorManager to null; after that,
        // unregisterSensor would do nothing.
        super.unregisterSensor(proximitySensor)
        super.unregisterSensor(lightSensor)
        super.stop()
    }

    override fun init(context: Context) {
        super.init(context)
        proximitySensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        lightSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_LIGHT)
        sensorDelay = 100000
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null || event.sensor == null) return

        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            gravity = FloatArray(3)
            gravity = event.values.clone()
            // calculate the vector's norm
            val norm = sqrt(gravity[0] * gravity[0] + gravity[1] * gravity[1] + gravity[2] * gravity[2])
            gravity[0] /= norm // normalize the vector
            gravity[1] /= norm
            gravity[2] /= norm
            // acos of the normalised z component gives the angle between the device z axis and
            // gravity: z = 0 gives 90 degrees, and z = 1 gives 0.
            tiltDegrees = Math.toDegrees(Math.acos(gravity[2].toDouble())).toInt()
        }
        if (event.sensor.type == Sensor.TYPE_PROXIMITY) {
            lastProximity = event.values[0]
        }
        if (event.sensor.type == Sensor.TYPE_LIGHT) {
            lastLight = event.values[0]
        }
        // -1 marks a sensor that has not reported yet, so nothing is sent until all three have
        // values.
        if (lastProximity != -1f && lastLight != -1f && tiltDegrees != -1) {
            // This check ignores state, so 1 is sent on every event while the conditions hold.
            if (lastProximity < 1 && lastLight < 2 && gravity[1] < -0.6 && (tiltDegrees > 75 && tiltDegrees < 100)) {
                state = 1
                listener?.onGesture(1, this)
            }
            // The state check makes 0 follow only a 1, and resetting state sends it once.
            if (lastProximity >= 1 && lastLight >= 2 && gravity[1] >= -0.7 && state == 1) {
                state = 0
                listener?.onGesture(0, this)
            }
        }
    }

    override fun start() {
        super.start()
        super.registerSensor(proximitySensor)
        super.registerSensor(lightSensor)
    }
}
