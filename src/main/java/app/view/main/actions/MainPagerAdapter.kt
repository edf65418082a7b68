package app.view.main.actions

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.view.base.adapter.ListStateView
import com.code.app.view.main.MainActivity

internal class MainPagerAdapter(val fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var currentFragment: Fragment? = null

    override fun getCount(): Int {
        return MainActivity.tabMenuIds.size
    }


    public override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)

        // setPrimaryItem can be called repeatedly for the same page; the identity check stops
        // refreshing on the old page and starts it on the new one only once per change.
        if (currentFragment !== obj) {
            (currentFragment as ListStateView?)?.setRefreshing(false)
            currentFragment = obj as Fragment
            (currentFragment as ListStateView).setRefreshing(true)
        }
    }
}
