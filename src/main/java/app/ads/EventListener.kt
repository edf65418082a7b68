/*
 * Receives ad events as an integer code with an optional payload.
 */
package app.ads

interface EventListener {
    fun onEvent(eventCode: Int, payload: Any?)
}
