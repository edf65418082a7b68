// Stand-in for com.afollestad.materialdialogs.DialogAction (material-dialogs 0.9.6.0). The real
// library is built on the pre-AndroidX support library and cannot be used here.
package com.afollestad.materialdialogs

enum class DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
