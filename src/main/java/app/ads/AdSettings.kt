/*
 * Ad-free and enabled flags read before loading ads, plus a reset.
 */
package app.ads

interface AdSettings {
    val isAdFree: Boolean
    val isEnabled: Boolean
    fun reset()
}
