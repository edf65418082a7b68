/*
 * Expands the bottom sheet once the dialog is shown, if the sheet view measured shorter than half
 * the display height.
 */
package com.code.app.sheetview

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ExpandOnShowListener(private val dialog: BottomSheetDialog, private val sheetView: SheetView, private val anchor: SheetView, private val callback: ((DialogInterface, Boolean) -> Unit)? = null): DialogInterface.OnShowListener {

    override fun onShow(shownDialog: DialogInterface?) {
        val height = sheetView.resources.displayMetrics.heightPixels
        // Example: with a 2000 px display the limit is 1000, so a 900 px sheet expands and a 1000
        // px sheet keeps its current state.
        if (sheetView.measuredHeight < (height / 2)) {
            val behavior: BottomSheetBehavior<FrameLayout> = dialog.behavior
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

}
