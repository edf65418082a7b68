/*
 * One-shot global-layout listener that, once the dialog's RecyclerView has been laid out, scrolls
 * a single-choice list so the selected item comes into view. It unregisters itself first, then
 * reads the first and last visible positions from the dialog's layout manager. If the selection
 * lies past the visible range, it posts a scroll that places the item about half a screen below
 * the top.
 */
package app.ui.dialog;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Objects;

public class ScrollToSelectionListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final MaterialDialog dialog;

    public ScrollToSelectionListener(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first limits the work to the first layout; otherwise every later layout
        // pass would scroll the list again.
        dialog.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // Modes other than SINGLE and MULTI stop here, and MULTI stops at the next check, so only
        // SINGLE goes on to scroll.
        if (dialog.selectionMode != MaterialDialog.SelectionMode.SINGLE && dialog.selectionMode != MaterialDialog.SelectionMode.MULTI) {
            return;
        }

        if (dialog.selectionMode != MaterialDialog.SelectionMode.SINGLE) {
            Objects.requireNonNull(dialog);
            return;
        }

        int selectedIndex = dialog.params.selectedIndex;
        // A negative index matches no row, so there is nothing to reveal.
        if (selectedIndex < 0) return;

        int lastVisible;
        int firstVisible;
        if (dialog.params.layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) dialog.params.layoutManager).findLastVisibleItemPosition();
            firstVisible = ((LinearLayoutManager) dialog.params.layoutManager).findFirstVisibleItemPosition();
        } else if (dialog.params.layoutManager instanceof GridLayoutManager) {
            lastVisible = ((GridLayoutManager) dialog.params.layoutManager).findLastVisibleItemPosition();
            firstVisible = ((GridLayoutManager) dialog.params.layoutManager).findFirstVisibleItemPosition();
        } else {
            // Any other layout manager type fails, with its class name in the message.
            throw new IllegalStateException("Unsupported layout manager type: " + dialog.params.layoutManager.getClass().getName());
        }

        // Scrolls only when the selection lies after the last visible row.
        if (selectedIndex <= lastVisible)
            return;

        // Example: selectedIndex 40, lastVisible 30, firstVisible 24 gives 40 - 3 = 37. A result
        // below zero is clamped to 0.
        final int target = Math.max(selectedIndex - (lastVisible - firstVisible) / 2, 0);
        // Posting puts the focus request and scroll on the view's message queue, so they run after
        // the current layout pass has finished.
        dialog.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                dialog.recyclerView.requestFocus();
                dialog.recyclerView.scrollToPosition(target);
            }
        });
    }
}
