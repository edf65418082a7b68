package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent

/**
 * Pulse detector reports a gesture when the proximity sensor stays NEAR for between
 * [longCoverThreshold] and [longCoverThreshold] + 2000 ms and then turns FAR, at most once
 * every 2000 ms.
 */
class ProximityPulseDetector : SensorDetector() {
    private var lastTime = 0L
    private var lastTriggerTime = 0L
    private var lastValue = 0
    /** The shortest cover in ms that is reported (the long cover sensitivity setting). */
    var longCoverThreshold = 1500

    init {
        sensorDelay = 100000
    }

    override fun getSensorType() = Sensor.TYPE_PROXIMITY

    override fun onSensorChanged(event: SensorEvent) {
        // Here 1 means a reading of 0, the reverse of DoubleTapDetector's mapping.
        val value = if (event.values[0] == 0f) 1 else 0
        val time = System.currentTimeMillis()

        val diffTime = time - lastTime
        lastTime = time

        val previousValue = lastValue
        lastValue = value

        // For example, NEAR at t=0 and FAR at t=1800 gives 1800, inside 1500..3500, so it fires.
        if (longCoverThreshold <= (diffTime) && longCoverThreshold + 2000 >= (diffTime) && 1 == previousValue && value == 0) {
            // Also limits reports to one per 2000 ms.
            if (time - lastTriggerTime > 2000) {
                lastTriggerTime = time
                listener?.onGesture(1, this)
            }
        }
    }
}
