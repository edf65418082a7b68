package app.ui.widget

import android.app.Activity
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A very fast vertical fling on a list runs it to its first item (fling down) or its last item
 * (fling up); slower flings scroll as usual. The touch is never taken from the list.
 */
class FlingTouchListener(
    activity: Activity,
    private val manager: RecyclerView.LayoutManager
) : RecyclerView.OnItemTouchListener {

    private val edgeVelocity = ViewConfiguration.get(activity).scaledMaximumFlingVelocity * 0.8f
    private var recyclerView: RecyclerView? = null

    private val detector = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val rv = recyclerView ?: return false
            if (abs(velocityY) < edgeVelocity || abs(velocityY) < abs(velocityX) || manager.itemCount == 0) {
                return false
            }
            rv.smoothScrollToPosition(if (velocityY > 0) 0 else manager.itemCount - 1)
            return true
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        recyclerView = rv
        detector.onTouchEvent(e)
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
