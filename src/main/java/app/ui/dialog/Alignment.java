/*
 * Horizontal alignment choice for dialog content, which converts to either a View text-alignment
 * constant or a Gravity flag.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.view.Gravity;
import android.view.View;

public enum Alignment {
    START,
    CENTER,
    END;

    Alignment() {
    }

    @TargetApi(17)
    public int toTextAlignment() {
        // Only START falls through to the default branch, so it maps to view-start.
        switch (this) {
            case CENTER:
                return View.TEXT_ALIGNMENT_CENTER;
            case END:
                return View.TEXT_ALIGNMENT_VIEW_END;
            default:
                return View.TEXT_ALIGNMENT_VIEW_START;
        }
    }

    @SuppressLint("RtlHardcoded")
    public int toGravity() {
        switch (this) {
            case START:
                return Gravity.START;
            case CENTER:
                return Gravity.CENTER_HORIZONTAL;
            case END:
                return Gravity.END;
            // Unreachable with the three constants. It gives the switch a result on every path, as
            // the compiler requires.
            default:
                throw new IllegalStateException("Invalid gravity constant");
        }
    }
}
