package app.ui.widget

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A pull-to-refresh view as a list adapter drives it.
 */
interface RefreshController {
    fun showRefreshing(refreshing: Boolean)
    fun setAllowRefresh(refreshAllow: Boolean)
    fun setRefreshListener(listener: SwipeRefreshLayout.OnRefreshListener)
}
