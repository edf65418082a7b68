package cast.expanded;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.gms.cast.internal.Logger;

/**
 * Drawables of the expanded controller's buttons, tinted with the controller style's button colour.
 */
public final class WidgetUtil {
    public static final Logger LOGGER = new Logger("WidgetUtil");

    private WidgetUtil() {
    }

    /**
     * drawableRes tinted with the colour resource colorRes; colorRes 0 keeps the drawable's own colours.
     */
    public static Drawable getTintedDrawable(Context context, int colorRes, int drawableRes) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        if (colorRes != 0) {
            DrawableCompat.setTintList(drawable, ContextCompat.getColorStateList(context, colorRes));
        }
        return drawable;
    }
}
