/*
 * Adapts a lambda to Toolbar's menu click callback; the lambda's result is the handled flag.
 */
package app.di.more

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

class MenuItemClickListener(private val action: (MenuItem) -> Boolean): Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return action(item)
    }
}
