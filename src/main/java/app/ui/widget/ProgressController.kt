package app.ui.widget

/**
 * A view that shows a list's loading state and its messages.
 */
interface ProgressController {
    fun setLoading(loading: Boolean)
    fun showMessage(message: String)
}
