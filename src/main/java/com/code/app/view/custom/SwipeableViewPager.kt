/*
 * A ViewPager whose swiping can be locked and whose page-change duration can be set. Construction
 * uses reflection to swap the pager's private scroller for a FixedDurationScroller built with the
 * pager's own interpolator. setTransitionInterval then changes that scroller's duration. While
 * swipeLocked is set, touch handling and scroll checks all report false.
 */
package com.code.app.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Interpolator
import androidx.viewpager.widget.ViewPager
import app.media.listener.FixedDurationScroller

class SwipeableViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    var swipeLocked = false
    private var scroller : FixedDurationScroller? = null

    init {
        try {
            val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
            scrollerField.isAccessible = true

            val interpolatorField = ViewPager::class.java.getDeclaredField("sInterpolator")
            interpolatorField.isAccessible = true

            // Reads the static interpolator field, hence the null receiver.
            scroller = FixedDurationScroller(context, interpolatorField[null] as Interpolator)

            // If any reflective step throws, scroller stays null and setTransitionInterval does
            // nothing.
            scrollerField[this] = scroller
        } catch (e : Exception) {
            // keep the default scroller when reflection fails
        }
    }

    override fun canScrollHorizontally(direction: Int) =
        if (swipeLocked) {
            false
        } else {
            super.canScrollHorizontally(direction)
        }

    override fun canScrollVertically(direction: Int) =
        if (swipeLocked) {
            false
        } else {
            super.canScrollVertically(direction)
        }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (swipeLocked) {
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (swipeLocked) {
            false
        } else {
            super.onTouchEvent(ev)
        }
    }

    fun setTransitionInterval(intervalInMilliseconds: Int) {
        scroller?.scrollDuration = intervalInMilliseconds
    }
}
