package cast.expanded;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawables of the expanded controller's buttons, tinted with the controller style's button colour.
 */
public final class h {
    public static final d.m.b.c.c.f.b a_4 = new d.m.b.c.c.f.b("WidgetUtil");

    private h() {
    }

    /**
     * drawableRes tinted with the colour resource colorRes; colorRes 0 keeps the drawable's own colours.
     */
    public static Drawable a(Context context, int colorRes, int drawableRes) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        if (colorRes != 0) {
            DrawableCompat.setTintList(drawable, ContextCompat.getColorStateList(context, colorRes));
        }
        return drawable;
    }
}
