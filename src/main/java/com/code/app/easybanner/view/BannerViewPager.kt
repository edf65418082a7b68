/*
 * Extends ViewPager with a swipe lock, a hook that sees raw touch events, and an adjustable
 * page-change duration. At construction, reflection replaces ViewPager's private scroller with a
 * FixedDurationScroller that uses ViewPager's own interpolator. setTransitionInterval then sets
 * that scroller's duration. If the reflection fails, paging keeps ViewPager's default scroller and
 * the interval setter does nothing.
 */
package com.code.app.easybanner.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Interpolator
import androidx.viewpager.widget.ViewPager
import app.media.listener.FixedDurationScroller

class BannerViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ViewPager(context, attrs) {

    interface TouchListener {
        fun onTouch(event: MotionEvent)
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        // When locked, the pager reports that it cannot scroll in either direction.
        return !swipeLocked && super.canScrollHorizontally(direction)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // The listener sees every event, even while locked, before interception is decided.
        touchListener?.onTouch(event)
        return !swipeLocked && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        touchListener?.onTouch(event)
        return !swipeLocked && super.onTouchEvent(event)
    }

    fun setTransitionInterval(interval: Int) {
        // Has no effect when the scroller swap in init failed and scroller is null.
        scroller?.scrollDuration = interval
    }

    /**
     * Declared above init so its null initializer runs first; if it came after init, it would
     * overwrite the scroller that init installs.
     */
    private var scroller: FixedDurationScroller? = null

    var touchListener: TouchListener? = null

    /**
     * While true, touch and intercept handlers return false and horizontal scrolling is refused.
     */
    var swipeLocked = false

    init {
        try {
            // ViewPager's private mScroller field
            val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
            scrollerField.isAccessible = true

            // ViewPager's private sInterpolator field
            val interpolatorField =
                ViewPager::class.java.getDeclaredField("sInterpolator")
            interpolatorField.isAccessible = true

            scroller = FixedDurationScroller(
                this.context, interpolatorField[null] as Interpolator
            )
            // Stores the new scroller into this pager's instance field, so ViewPager's page
            // animations use it.
            scrollerField[this] = scroller
        } catch (e: Exception) {
            // ignoring
        }
    }
}
