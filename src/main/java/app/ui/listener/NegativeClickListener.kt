/*
 * Dialog button listener that runs the optional action and ignores the dialog and button index.
 */
package app.ui.listener

import android.content.DialogInterface

class NegativeClickListener(
    val action: (() -> Unit)?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        action?.invoke()
    }
}
