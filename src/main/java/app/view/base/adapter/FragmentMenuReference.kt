/*
 * Adapts the fragment's onMenuItemClick into a function value and returns its result unchanged.
 */
package app.view.base.adapter

import android.view.MenuItem
import com.code.app.view.base.BaseFragment

class FragmentMenuReference(private val fragment: BaseFragment) : (MenuItem) -> Boolean {

    override fun invoke(item: MenuItem): Boolean {
        return fragment.onMenuItemClick(item)
    }

}
