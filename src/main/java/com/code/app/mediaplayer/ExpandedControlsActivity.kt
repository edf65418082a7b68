/*
 * Adds a Cast route button to the menu of the expanded cast controller screen. After the parent
 * builds its menu, the activity inflates casty_discovery, checks for the main thread, finds the
 * route item and hands it to CastButtonFactory. A weak reference to the item is then added to
 * CastButtonFactory.menuItems. A missing item or a failed setup throws IllegalArgumentException.
 */
package com.code.app.mediaplayer

import android.view.Menu
import com.lockscreen.musicplayer.lockscreenplayer.R
import com.google.android.gms.common.internal.Preconditions
import cast.expanded.ExpandedControllerActivity
import com.google.android.gms.cast.framework.CastButtonFactory
import java.lang.ref.WeakReference
import java.util.Locale

class ExpandedControlsActivity : ExpandedControllerActivity() {
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.casty_discovery, menu)
        // set up the cast button in the menu
        Preconditions.checkMainThread("Must be called from the main thread.")
        // Throws when the inflated menu lacks the route item.
        val item = menu.findItem(R.id.cast_media_route_menu_item)
            ?: throw IllegalArgumentException(String.format(Locale.ROOT,
                "menu doesn't contain a menu item whose ID is %d.", R.id.cast_media_route_menu_item))
        try {
            CastButtonFactory.setUpMediaRouteButton(this, item)
            // The weak reference does not keep the menu item alive after its menu is gone.
            CastButtonFactory.menuItems.add(WeakReference(item))
            return true
        } catch (e: IllegalArgumentException) {
            throw IllegalArgumentException(String.format(Locale.ROOT,
                "menu item with ID %d doesn't have a MediaRouteActionProvider.", R.id.cast_media_route_menu_item))
        }
    }
}
