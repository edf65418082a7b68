package app.view.main.actions

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import app.view.base.adapter.TabPage
import com.code.app.view.custom.SwipeableViewPager
import com.code.app.view.main.MainActivity
import com.lockscreen.musicplayer.lockscreenplayer.R

internal class TabSelectionListener(private val activity: MainActivity) :
    AHBottomNavigation.OnTabSelectedListener {

    override fun onTabSelected(position: Int, wasSelected: Boolean): Boolean {
        // selectedTabIndex holds the last selected position, so equality means the same tab was
        // tapped again.
        if (activity.selectedTabIndex == position) {
            // When the current tab item is selected again
            val tabIdentifier = MainActivity.tabMenuIds[position]
            val index = MainActivity.tabMenuIds.indexOf(tabIdentifier)
            if (index != -1) {
                (activity.pagerAdapter?.currentFragment as TabPage?)?.onTabReselected()
            }
        } else {
            val tabIdentifier = MainActivity.tabMenuIds[position]

            if (!activity.allPagesKept) {
                // Keep all tab pages in memory after the first tab switch
                activity.allPagesKept = true
                // A limit of 4 keeps up to four pages on each side alive.
                activity.findViewById<SwipeableViewPager>(R.id.mainViewPager).offscreenPageLimit = 4
            }

            val index = MainActivity.tabMenuIds.indexOf(tabIdentifier)

            if (index != -1) {
                // false switches pages without the scroll animation.
                activity.findViewById<SwipeableViewPager>(R.id.mainViewPager).setCurrentItem(index, false)
            }

            //  clear unread notification
            val bottomNavigation = activity.findViewById<AHBottomNavigation>(R.id.navigation)
            // An empty string clears the badge on this tab.
            bottomNavigation.setNotification("", index)
        }

        // Recorded in both branches so the next call can detect a reselection.
        activity.selectedTabIndex = position
        return true
    }
}
