/*
 * Click handler for a sheet action. It runs the callback with the clicked view, marks the sheet as
 * having had an action taken, and then dismisses the sheet's dialog if there is one.
 */
package app.sheetview.listener

import android.view.View
import com.code.app.sheetview.SheetView

class SheetDismissClickListener(private val sheetView: SheetView,
                                title: String?,
                                textAllCaps: Boolean,
                                lastText: Boolean,
                                gravity: Int?,
                                textPadding: Float?,
                                paddingTop: Float?,
                                paddingBottom: Float?,
                                textPaddingLeft: Float?,
                                textPaddingTop: Float?,
                                textColor: Int?,
                                private val callback: (View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A null view throws here, before the flag is set and before the dialog is closed.
        callback.invoke(v!!)
        sheetView.actionTaken = true
        sheetView.dialog?.dismiss()
    }
}
