package app.ui.widget

/**
 * Told whether a list is empty (or loading), to show or hide itself.
 */
interface ToggleListener {
    fun onStateChanged(isEmpty: Boolean)
}
