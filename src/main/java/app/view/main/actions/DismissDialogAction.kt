/*
 * Cancels the shared LoadingDialog, logging any failure, and clears its static reference whether
 * or not cancel succeeded.
 */
package app.view.main.actions

import app.ui.widget.LoadingDialog
import timber.log.Timber

//type: ()->Unit
internal object DismissDialogAction : () -> Unit {
    override fun invoke() {
        try {
            LoadingDialog.dialog?.cancel()
        } catch (t: Throwable) {
            Timber.d(t)
        }

        LoadingDialog.dialog = null
    }
}
