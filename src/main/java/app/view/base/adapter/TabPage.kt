package app.view.base.adapter

import androidx.fragment.app.FragmentManager

/**
 * Mark a view implementing this interface to provide methods for handling list states, such as display
 * of loading animation and data being empty.
 *
 */

interface ListStateView {

    fun showEmpty()

    fun setRefreshing(refreshing: Boolean)

    fun getAdapterState(): FragmentManager
}
