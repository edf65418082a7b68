package app.ui.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Theme look-ups used by the dialog's list rows.
 */
public class DialogUtils {

    /** The theme's primary text colour at the disabled alpha (0.3). */
    public static int getDisabledColor(Context context) {
        int primary = resolveColor(context, android.R.attr.textColorPrimary);
        return Color.argb(77, Color.red(primary), Color.green(primary), Color.blue(primary));
    }

    /** The colour the theme gives the attribute, or 0 when it gives none. */
    public static int resolveColor(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    /** The drawable the theme gives the attribute, or null when it gives none. */
    public static Drawable resolveDrawable(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }
}
