/*
 * Adapts a swipe-to-refresh layout to the app's RefreshController. Each controller call maps
 * directly onto the spinner state, the enabled flag or the refresh listener, and the spinner
 * colours are applied once inflation has finished.
 */
package com.code.app.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lockscreen.musicplayer.lockscreenplayer.R
import app.ui.widget.RefreshController

open class RefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs),
    RefreshController {

    override fun showRefreshing(refreshing: Boolean) {
        isRefreshing = refreshing
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setColorSchemeResources(
            R.color.colorPrimary,
            R.color.colorPrimaryDark,
            R.color.colorPrimary,
            R.color.colorPrimary
        )
        setProgressBackgroundColorSchemeResource(R.color.colorRefreshBackground)
    }

    override fun setAllowRefresh(refreshAllow: Boolean) {
        // A disabled layout ignores the pull gesture.
        isEnabled = refreshAllow
    }

    override fun setRefreshListener(listener: SwipeRefreshLayout.OnRefreshListener) {
        setOnRefreshListener(listener)
    }
}
