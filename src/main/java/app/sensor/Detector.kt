/*
 * Contract for gesture detectors: initialise with a context, set a listener, then start and stop.
 */
package app.sensor

import android.content.Context

interface Detector {
    fun start()

    fun stop()

    fun init(context: Context)

    fun setListener(listener: DetectorListener)
}
