// Stand-in for com.afollestad.materialdialogs.MaterialDialog (material-dialogs 0.9.6.0), with its
// SingleButtonCallback. The real library is built on the pre-AndroidX support library; here the
// dialog is a platform AlertDialog.
package com.afollestad.materialdialogs

import android.app.Dialog

class MaterialDialog(val dialog: Dialog) {

    interface SingleButtonCallback {
        fun onClick(dialog: MaterialDialog, which: DialogAction)
    }
}
