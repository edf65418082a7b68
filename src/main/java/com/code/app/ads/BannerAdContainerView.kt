/*
 * Hosts one banner ad at a time: loadBanner asks a lazily found AdDispatcher to show the first
 * ready ad in this container, and attachView swaps in the ad's view. Detaching from the window
 * clears children and fires the destroy callback once. The container starts hidden, and disabled
 * keeps it hidden whatever else asks.
 */
package com.code.app.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.ads.AdView
import ads.flow.AdDispatcher
import app.ads.BannerComponentLookup

class BannerAdContainerView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), AdView {
    var useMRec: Boolean = false
    var disabled: Boolean = false
    /**
     * Looked up once on first use; a null result leaves loadBanner hiding the container.
     */
    private val bannerController: dagger.Lazy<AdDispatcher>? by lazy(BannerComponentLookup(this))
    private var onDestroyListener: AdView.DestroyCallback? = null

    override fun attachView(adView: View, layoutParams: ViewGroup.LayoutParams?) {
        // Clearing first keeps at most one ad child, so a later attach replaces the earlier ad.
        removeAllViews()
        addView(adView, layoutParams ?: RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun loadBanner() {
        if (bannerController?.get() == null) {
            setAdVisible(false)
        } else {
            setAdVisible(true)
            bannerController?.get()?.let { controller ->
                val useMRec = this.useMRec
                if (controller.adSettings.isEnabled) {
                    // Any error from choosing or showing the ad is logged and not rethrown.
                    try {
                        controller.showAd(controller.registry.firstReadyAd(controller.adSettings), this, useMRec)
                    } catch (e: Throwable) {
                        timber.log.Timber.e(e)
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        try {
            removeAllViews()
        } catch (ignore: Throwable) {
        }

        // Cleared after calling so a callback fires at most once per registration.
        onDestroyListener?.onDestroy()
        onDestroyListener = null
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!isInEditMode) {
            visibility = GONE
        }
    }

    override fun setAdVisible(visible: Boolean) {
        visibility = when (visible) {
            true -> VISIBLE
            else -> GONE
        }
    }

    override fun setOnDestroyListener(listener: AdView.DestroyCallback) {
        onDestroyListener = listener
    }

    override fun getAdContainer(): ViewGroup {
        return this
    }

    override fun setVisibility(visibility: Int) {
        // Setting disabled does not hide the view by itself; it takes effect at the next
        // setVisibility call, including one from setAdVisible(true).
        super.setVisibility(if (disabled) GONE else visibility)
    }
}
