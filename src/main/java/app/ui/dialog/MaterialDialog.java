package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.EnumMap;

/**
 * The dialog that the list adapter, the input watcher and the scroll listener of this package
 * serve: its parameters, selection mode, list, action buttons and input counter.
 */
public class MaterialDialog extends Dialog implements ListAdapter.ItemSelectionListener {

    public enum SelectionMode {
        REGULAR,
        SINGLE,
        MULTI
    }

    /** What the dialog was built with. */
    public static class DialogParams {
        public final Context context;
        public Alignment itemGravity = Alignment.START;
        public int selectedIndex = -1;
        public int widgetColor;
        public RecyclerView.LayoutManager layoutManager;

        public DialogParams(Context context) {
            this.context = context;
        }
    }

    public final DialogParams params;
    public SelectionMode selectionMode = SelectionMode.REGULAR;
    public RecyclerView recyclerView;
    /** Shows "length" of the input; may stay null when the dialog has no counter. */
    public TextView inputCounter;
    private final EnumMap<DialogAction, View> actionButtons = new EnumMap<>(DialogAction.class);

    public MaterialDialog(DialogParams params) {
        super(params.context);
        this.params = params;
    }

    /** The button for the action, made on first use. */
    public View getActionButton(DialogAction action) {
        View button = actionButtons.get(action);
        if (button == null) {
            button = new Button(getContext());
            actionButtons.put(action, button);
        }
        return button;
    }

    /** Shows the input's length, marked as an error when empty input is not allowed. */
    public void updateInputState(int length, boolean emptyDisabled) {
        if (inputCounter == null) return;
        inputCounter.setText(String.valueOf(length));
        inputCounter.setEnabled(!emptyDisabled);
    }

    /**
     * A row was tapped (or long-pressed): in single-choice mode it becomes the selection. Returns
     * whether the tap was used.
     */
    public boolean dispatchItemSelection(MaterialDialog dialog, View view, int position, CharSequence text, boolean longPress) {
        if (position < 0 || longPress || dialog.selectionMode != SelectionMode.SINGLE) return false;
        int previous = dialog.params.selectedIndex;
        dialog.params.selectedIndex = position;
        if (dialog.recyclerView != null && dialog.recyclerView.getAdapter() != null) {
            RecyclerView.Adapter<?> adapter = dialog.recyclerView.getAdapter();
            if (previous >= 0) adapter.notifyItemChanged(previous);
            adapter.notifyItemChanged(position);
        }
        return true;
    }
}
