/*
 * Dialog button listener that passes false to its optional callback; with a null callback a click
 * does nothing.
 */
package app.promotion

import android.content.DialogInterface

class CallbackCancelListener(private val callback: ((Boolean) -> Unit)?) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (callback != null) {
            callback.invoke(false)
        }
    }
}
