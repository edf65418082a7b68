/*
 * A Scroller whose scrolls all last scrollDuration milliseconds: both startScroll overloads pass
 * it on, so a duration given by the caller has no effect.
 */
package app.media.listener

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

class FixedDurationScroller(
    context: Context,
    interpolator: Interpolator
) : Scroller(context, interpolator) {

    /**
     * Read at each startScroll call, so a change applies to the next scroll.
     */
    var scrollDuration = 600

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, scrollDuration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, this.scrollDuration)
    }
}
