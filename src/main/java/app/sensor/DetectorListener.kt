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
    fun onGesture(event: Int, detector: Detector)
}
