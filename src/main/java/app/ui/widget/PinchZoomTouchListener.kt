package app.ui.widget

import android.app.Activity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Pinch on a grid list: spreading the fingers shows one column fewer (bigger cells), pinching
 * them together one column more, between 1 and 8 columns. Other layout managers are left alone.
 */
class PinchZoomTouchListener(
    activity: Activity,
    private val manager: RecyclerView.LayoutManager
) : RecyclerView.OnItemTouchListener {

    private var scaling = false

    private val detector = ScaleGestureDetector(activity, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            scaling = true
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            scaling = false
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val grid = manager as? GridLayoutManager ?: return false
            val factor = detector.scaleFactor
            // Not consumed until the change is large enough, so the factor keeps accumulating.
            if (factor > 1.2f && grid.spanCount > 1) {
                grid.spanCount = grid.spanCount - 1
            } else if (factor < 0.8f && grid.spanCount < 8) {
                grid.spanCount = grid.spanCount + 1
            } else {
                return false
            }
            return true
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        detector.onTouchEvent(e)
        return scaling && e.pointerCount > 1
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        detector.onTouchEvent(e)
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
