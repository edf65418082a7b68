// Stand-in for com.afollestad.materialdialogs.MaterialDialog (material-dialogs 0.9.6.0, under the
// shrunk name d.c.a.g the code calls), with its SingleButtonCallback as g.e. The real library is
// built on the pre-AndroidX support library; here the dialog is a platform AlertDialog.
package d.c.a

import android.app.Dialog

class g(val dialog: Dialog) {

    /** SingleButtonCallback: a = onClick(dialog, which). */
    interface e {
        fun a(dialog: g, action: b)
    }
}
