package app.view.base.adapter

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

/**
 * Convenience class for functioning lambda menu item click listeners.
 */
class MenuItemClickAdapter(private val listener: (MenuItem) -> Boolean) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // A null item throws; the listener's result tells the toolbar whether the click was
        // handled.
        return listener.invoke(item!!)
    }

}
