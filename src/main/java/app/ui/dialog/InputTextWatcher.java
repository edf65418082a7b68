/*
 * Keeps a MaterialDialog in step with its text field. After each change it enables the positive
 * button only when the text is non-empty, then reports the new length to the dialog.
 */
package app.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Objects;

public class InputTextWatcher implements TextWatcher {

    public final MaterialDialog dialog;

    public InputTextWatcher(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length comes from the string form of s. For example, "abc" gives 3, so emptyDisabled
        // is false and the button stays enabled.
        int length = s.toString().length();
        MaterialDialog.DialogParams params = dialog.params;
        Objects.requireNonNull(params);
        boolean emptyDisabled = (length == 0);

        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(!emptyDisabled);

        // This runs after the button update, passing both the length and the empty flag so the
        // dialog can refresh its own input state.
        dialog.updateInputState(length, emptyDisabled);

        Objects.requireNonNull(dialog.params);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
