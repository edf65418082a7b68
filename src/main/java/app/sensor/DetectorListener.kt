package app.sensor

/**
 * Listener for tracking gestures.
 *
 * @see Detector
 */
interface DetectorListener {

    /**
     * Called when gestures have been detected.
     *
     * @param event gesture state reported by the detector
     * @param detector detector object which sent listener
     */
    fun onGesture(event: Int, detector: Detector) = onDetected(event, detector)

    /** What the listeners implement: [onGesture] hands each detected gesture on to it. */
    fun onDetected(type: Int, detector: Detector)
}
