/*
 * RecyclerView adapter for a MaterialDialog's list rows. It inflates each row from the layout id
 * given at construction and applies the theme's list selector as the row background. Each row is
 * wrapped in an ItemViewHolder, which turns clicks and long clicks into dispatchItemSelection
 * calls on the callback. When binding in radio mode, the control is tinted from the dialog's
 * widget color and checked when its position matches params.selectedIndex.
 */
package app.ui.dialog;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lockscreen.musicplayer.lockscreenplayer.R;

import java.util.Objects;

public class ListAdapter extends RecyclerView.Adapter {
    public final MaterialDialog dialog;
    /**
     * Layout resource inflated for every row in onCreateViewHolder.
     */
    public final int layoutId;
    /**
     * Copied once in the constructor, so later changes to params.itemGravity do not reach this
     * adapter.
     */
    public final Alignment itemGravity;

    public ListAdapter(MaterialDialog dialog, int layoutId) {
        this.dialog = dialog;
        this.layoutId = layoutId;
        // dialog.params must already be set when the adapter is built, or this read throws.
        itemGravity = dialog.params.itemGravity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        View itemView = vh.itemView;
        Objects.requireNonNull(dialog.params);
        // ordinal 1 uses a radio button, ordinal 2 a check box
        int ordinal = dialog.selectionMode.ordinal();
        if (ordinal != 1) {
            if (ordinal == 2) {
                CheckBox control = (CheckBox) vh.control;
                Objects.requireNonNull(dialog);
                throw null;
            }
        } else {
            RadioButton control = (RadioButton) vh.control;
            MaterialDialog.DialogParams params = dialog.params;
            // Adapter positions start at 0, so a negative selectedIndex leaves every row
            // unchecked.
            boolean checked = params.selectedIndex == position;
            int widgetColor = params.widgetColor;
            int disabledColor = DialogUtils.getDisabledColor(control.getContext());
            // State lists are matched in order and the first match wins. Enabled and unchecked
            // gets colorControlNormal, enabled and checked gets the widget color, and both
            // disabled states get the disabled color.
            control.setButtonTintList(new ColorStateList(new int[][]{{android.R.attr.state_enabled,
                    -android.R.attr.state_checked}, {android.R.attr.state_enabled, android.R.attr.state_checked},
                    {-android.R.attr.state_enabled, -android.R.attr.state_checked},
                    {-android.R.attr.state_enabled, android.R.attr.state_checked}},
                    new int[]{DialogUtils.resolveColor(control.getContext(), R.attr.colorControlNormal), widgetColor,
                            disabledColor, disabledColor}));
            control.setChecked(checked);
            // Every bound radio row is enabled, whatever state the recycled view held.
            control.setEnabled(true);
        }
        Objects.requireNonNull(dialog.params);
        throw null;
    }

    @Override
    public int getItemCount() {
        Objects.requireNonNull(dialog.params);
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflated = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);

        Objects.requireNonNull(dialog.params);
        // The selector is looked up first in the params context. If that theme has no
        // md_list_selector, the dialog's own context is tried. A null result leaves the row with
        // no background.
        Drawable selector = DialogUtils.resolveDrawable(dialog.params.context,
                com.lockscreen.musicplayer.lockscreenplayer.R.attr.md_list_selector);
        if (selector == null) selector = DialogUtils.resolveDrawable(dialog.getContext(),
                com.lockscreen.musicplayer.lockscreenplayer.R.attr.md_list_selector);
        inflated.setBackground(selector);

        return new ItemViewHolder(inflated, this);
    }

    /**
     * Holder for one row: it finds the md_control compound button and the md_title text, and
     * forwards clicks and long clicks to the adapter's callback.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        public final TextView titleView;
        public final CompoundButton control;
        public final ListAdapter adapter;

        public ItemViewHolder(View itemView, ListAdapter adapter) {
            super(itemView);
            this.control = (CompoundButton) itemView.findViewById(com.lockscreen.musicplayer.lockscreenplayer.R.id.md_control);
            this.titleView = (TextView) itemView.findViewById(com.lockscreen.musicplayer.lockscreenplayer.R.id.md_title);
            this.adapter = adapter;

            // The holder is its own click and long-click listener, so each created row is wired as
            // soon as it exists.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            Objects.requireNonNull(adapter.dialog.params);
        }

        @Override
        public void onClick(View v) {
            // With no callback set, clicks are ignored. getAdapterPosition can return
            // RecyclerView.NO_POSITION while an update is pending, and that value is passed on
            // unchanged.
            if (adapter.callback != null) {
                MaterialDialog.DialogParams params = adapter.dialog.params;
                Objects.requireNonNull(params);
                ((MaterialDialog) adapter.callback).dispatchItemSelection(adapter.dialog, v, getAdapterPosition(), null, false);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns the callback's result, which tells the framework whether the long press was
            // consumed. With no callback it returns false, so default long-press handling
            // continues.
            if (adapter.callback != null) {
                MaterialDialog.DialogParams params = adapter.dialog.params;
                Objects.requireNonNull(params);
                return ((MaterialDialog) adapter.callback).dispatchItemSelection(adapter.dialog, v, getAdapterPosition(), null, true);
            }
            return false;
        }
    }

    public interface ItemSelectionListener {
    }

    /**
     * When set, this must be a MaterialDialog, because the holders cast it to that type before
     * dispatching. Null turns off click handling.
     */
    public ItemSelectionListener callback;
}
