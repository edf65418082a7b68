/*
 * Names the dialog's three buttons, as passed to getActionButton.
 */
package app.ui.dialog;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE;

    DialogAction() {
    }
}
