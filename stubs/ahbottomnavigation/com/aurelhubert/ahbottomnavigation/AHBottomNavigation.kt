// Stand-in for com.aurelhubert.ahbottomnavigation.AHBottomNavigation (AHBottomNavigation 2.3.4,
// not served here), with the members the code calls. It hands on to material's
// BottomNavigationView: tabs are the menu's items by position, a tab notification is a badge.
package com.aurelhubert.ahbottomnavigation

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView

class AHBottomNavigation @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BottomNavigationView(context, attrs) {

    interface OnTabSelectedListener {
        fun onTabSelected(position: Int, wasSelected: Boolean): Boolean
    }

    fun setOnTabSelectedListener(listener: OnTabSelectedListener?) {
        if (listener == null) {
            setOnNavigationItemSelectedListener(null)
            setOnNavigationItemReselectedListener(null)
            return
        }
        setOnNavigationItemSelectedListener { item -> listener.onTabSelected(positionOf(item.itemId), false) }
        setOnNavigationItemReselectedListener { item -> listener.onTabSelected(positionOf(item.itemId), true) }
    }

    /** An empty title removes the badge of the tab at itemPosition; a number shows as a count. */
    fun setNotification(title: String?, itemPosition: Int) {
        if (itemPosition < 0 || itemPosition >= menu.size()) return
        val itemId = menu.getItem(itemPosition).itemId
        if (title.isNullOrEmpty()) {
            removeBadge(itemId)
        } else {
            val badge = getOrCreateBadge(itemId)
            title.toIntOrNull()?.let { badge.number = it }
            badge.isVisible = true
        }
    }

    private fun positionOf(itemId: Int): Int =
        (0 until menu.size()).firstOrNull { menu.getItem(it).itemId == itemId } ?: -1
}
