/*
 * A scrollable empty-state panel, shown when its listener reports an empty list and hidden
 * otherwise. After inflation it takes the app's ad manager and wraps adContainer in an ad holder.
 * Each time it turns visible, it tries to fill that holder with a native ad, or with the exit ad
 * when useExitStyle is set. Detaching drops both references, and since they are only set at
 * inflation, later visibility changes attempt no ad.
 */
package com.code.app.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.lockscreen.musicplayer.lockscreenplayer.R
import app.ads.AdManager
import ads.nativeview.NativeAdHolder
import app.ui.widget.ToggleListener
import app.sheetview.listener.AppUtils

class EmptyMessageView(context: Context, attrs: AttributeSet) : NestedScrollView(context, attrs),
    ToggleListener {

    var adManager: AdManager? = null
    private var adBanner: NativeAdHolder? = null
    var useExitStyle = false

    override fun onStateChanged(isEmpty: Boolean) {
        visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        adManager = null
        adBanner = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Skips ad setup in the layout editor preview.
        if (isInEditMode) return

        val appComponent = AppUtils.getAppComponent(context)
        adManager = appComponent?.adManager
        adBanner = NativeAdHolder(findViewById(R.id.adContainer))
    }

    fun setMessage(message: String) {
        with(findViewById<TextView>(R.id.tvEmptyMessage)) {
            text = message
        }
    }

    override fun setVisibility(visibility: Int) {
        if (adBanner != null && visibility == View.VISIBLE) {
            val isAdVisible = if (!useExitStyle) {
                adManager?.nativeAd?.get()?.tryShow(adBanner!!)
            } else {
                adManager?.nativeAdExit?.get()?.tryShow(adBanner!!)
            }
            // Only an explicit false hides the container; a null result, when no manager or ad is
            // present, leaves it shown.
            if (isAdVisible == false) {
                findViewById<FrameLayout>(R.id.adContainer).visibility = View.GONE
            } else {
                findViewById<FrameLayout>(R.id.adContainer).visibility = View.VISIBLE
            }
        }
        super.setVisibility(visibility)
    }
}
