/*
 * Pager adapter that maps each MainActivity.tabMenuIds entry to a tab fragment and tracks the
 * primary page. When the primary page changes, it tells the old page and then the new one through
 * TabPage.setPageShown. Only the current fragment is resumed.
 */
package app.view.main.actions

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.view.base.adapter.TabPage
import com.code.app.view.main.MainActivity
import com.code.app.view.main.setup.TabSetupFragment
import com.code.app.view.main.skins.TabSkinsFragment
import com.code.app.view.more.MoreTabFragment
import com.lockscreen.musicplayer.lockscreenplayer.R

internal class MainPagerAdapter(val fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var currentFragment: Fragment? = null

    override fun getCount(): Int {
        return MainActivity.tabMenuIds.size
    }

    /** The page of each bottom-navigation tab. */
    override fun getItem(position: Int): Fragment = when (MainActivity.tabMenuIds[position]) {
        // Any id other than setup or skins gets MoreTabFragment.
        R.id.tab_setup -> TabSetupFragment()
        R.id.tab_skins -> TabSkinsFragment()
        else -> MoreTabFragment()
    }


    public override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)

        // setPrimaryItem repeats for the same page; the identity check limits setPageShown calls
        // to real changes.
        if (currentFragment !== obj) {
            (currentFragment as TabPage?)?.setPageShown(false)
            currentFragment = obj as Fragment
            (currentFragment as TabPage).setPageShown(true)
        }
    }
}
