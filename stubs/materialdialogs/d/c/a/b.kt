// Stand-in for com.afollestad.materialdialogs.DialogAction (material-dialogs 0.9.6.0, under the
// shrunk name d.c.a.b the code calls). The real library is built on the pre-AndroidX support
// library and cannot be used here.
package d.c.a

enum class b {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
