package app.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager

abstract class SensorDetector : SensorEventListener, Detector {
    var appContext: Context? = null
    var sensorManager: SensorManager? = null
    var sensor: Sensor? = null
    @JvmField
    var listener: DetectorListener? = null

    /**
     * A value that is not a SENSOR_DELAY constant is read as microseconds, so 100000 means 100 ms.
     */
    var sensorDelay: Int = SensorManager.SENSOR_DELAY_UI

    var started = false

    abstract fun getSensorType(): Int

    /**
     * Must be call in order to start recognition.
     * You should set the listener first.
     *
     * @see Detector.setListener
     */
    @Synchronized
    override fun start() {
        if (started) {
            return
        }
        // started stays false when there is no sensor or registration fails, so a later start()
        // retries.
        started = registerSensor(sensor)
    }

    /**
     * Must be call to stop gesture recognition.
     */
    @Synchronized
    override fun stop() {
        // stop drops the manager, sensor, context and listener, so init and setListener must run
        // again before a restart.
        started = false
        unregisterSensor(sensor)
        sensorManager = null
        sensor = null
        appContext = null
        listener = null
    }

    /**
     * Must be call to initialize detector.
     */
    override fun init(context: Context) {
        // Holding the application context keeps the detector from pinning an activity.
        appContext = context.applicationContext
        sensorManager = appContext?.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        sensor = sensorManager?.getDefaultSensor(getSensorType())
    }

    /**
     * Sets a listener, which will be run on detecting gestures
     */
    override fun setListener(listener: DetectorListener) {
        this.listener = listener
    }

    /**
     * Registers this listener for the given sensor and unregisters it again
     * if the registration fails.
     */
    fun registerSensor(sensor: Sensor?): Boolean {
        if (sensor != null) {
            val registered = sensorManager?.registerListener(
                this, sensor, sensorDelay
            )
            // A failed registration is undone so no partial listener stays attached.
            if (registered == false) {
                sensorManager?.unregisterListener(
                    this, sensor
                )
            }
            // A null result means there is no sensor manager, which counts as failure.
            if (registered != null) {
                return registered
            }
        }
        return false
    }

    fun unregisterSensor(sensor: Sensor?) {
        if (sensor != null) sensorManager?.unregisterListener(this, sensor)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }
}
