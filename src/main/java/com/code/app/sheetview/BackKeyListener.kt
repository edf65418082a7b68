/*
 * Dismisses the given bottom sheet dialog when the back key is released and consumes that release;
 * the key-down and all other keys return false, leaving them unhandled.
 */
package com.code.app.sheetview

import android.content.DialogInterface
import android.view.KeyEvent
import com.google.android.material.bottomsheet.BottomSheetDialog

class BackKeyListener(private val dialog: BottomSheetDialog):  DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (event.action == KeyEvent.ACTION_UP) {
                this.dialog.dismiss()
                return true
            }

        }

        return false
    }

}
