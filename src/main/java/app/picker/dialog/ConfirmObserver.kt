/*
 * Runs the optional action only when the observed value is true.
 */
package app.picker.dialog

import androidx.lifecycle.Observer

class ConfirmObserver(private val action: (() -> Unit)?) : Observer<Boolean> {
    override fun onChanged(confirmed: Boolean) {
        if (confirmed) {
            action?.invoke()
        }
    }
}
