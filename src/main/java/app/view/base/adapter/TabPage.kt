package app.view.base.adapter

import androidx.fragment.app.FragmentManager

/**
 * A page of the main screen's pager, told when its tab is picked again and when it becomes or
 * stops being the shown page.
 *
 */

interface TabPage {

    fun onTabReselected()

    fun setPageShown(shown: Boolean)

    fun getPageFragmentManager(): FragmentManager
}
