// Stand-in for the Play services Cast framework CastButtonFactory (shrunk d.m.b.c.c.d.a): a(context, item)
// sets up a cast menu item and a keeps the items weakly. No receiver device is ever found here, so the
// cast button stays hidden, as the real button does while no route is available.
package d.m.b.c.c.d;

import android.content.Context;
import android.view.MenuItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class a {
    public static final List<WeakReference<MenuItem>> a = new ArrayList<>();

    private a() {
    }

    public static void a(Context context, MenuItem item) {
        if (item == null) throw new IllegalArgumentException("menu item is null");
        item.setVisible(false);
    }
}
