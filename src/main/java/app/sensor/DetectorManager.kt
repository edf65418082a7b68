/*
 * Keeps one detector per class. The first request creates the detector through reflection,
 * initialises it and gives it the caller's listener. Later requests reuse the cached instance and
 * only replace its listener. Every method locks the manager, and stopAll and removeDetector call
 * stop on each detector they drop.
 */
package app.sensor

import android.content.Context

class DetectorManager {
    val detectors: HashMap<Class<*>, Detector> = HashMap()

    @Synchronized
    fun <T : Detector> getDetector(context: Context, clazz: Class<T>, listener: DetectorListener): T {
        if (!detectors.containsKey(clazz)) {
            // The class needs a no-argument constructor, or reflection throws here.
            val instance = clazz.getDeclaredConstructor().newInstance()
            instance.init(context)
            instance.setListener(listener)
            return cacheDetector(clazz, instance)
        } else {
            val detector = detectors[clazz] as T
            detector.setListener(listener)
            return detector
        }
    }

    @Synchronized
    fun <T : Detector> cacheDetector(clazz: Class<T>, detector: T): T {
        // The first cached instance wins, so a second call for the same class returns the earlier
        // detector, not the one passed in.
        if (!detectors.containsKey(clazz)) {
            detectors[clazz] = detector
        }
        return detectors[clazz] as T
    }

    @Synchronized
    fun stopAll() {
        detectors.entries.forEach { it.value.stop() }
        detectors.clear()
    }

    @Synchronized
    fun removeDetector(clazz: Class<out Detector>) {
        val detector = detectors.remove(clazz)
        detector?.stop()
    }
}
