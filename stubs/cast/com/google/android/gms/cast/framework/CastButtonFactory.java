// Stand-in for the Play services Cast framework CastButtonFactory: setUpMediaRouteButton(context, item)
// sets up a cast menu item and menuItems keeps the items weakly. No receiver device is ever found here, so the
// cast button stays hidden, as the real button does while no route is available.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.MenuItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class CastButtonFactory {
    public static final List<WeakReference<MenuItem>> menuItems = new ArrayList<>();

    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MenuItem item) {
        if (item == null) throw new IllegalArgumentException("menu item is null");
        item.setVisible(false);
    }
}
