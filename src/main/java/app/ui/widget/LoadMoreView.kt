/*
 * Supplies the footer that the list library's load-more support shows under a paged list.
 * createView builds a full-width frame around one centred spinner, and convert shows the spinner
 * only for STATUS_LOADING.
 */
package app.ui.widget

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

/**
 * The footer of a paged list: a small spinner while the next page loads.
 */
class LoadMoreView : com.chad.library.adapter.base.loadmore.LoadMoreView() {

    override fun createView(parent: ViewGroup): View {
        val footer = FrameLayout(parent.context)
        footer.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val spinner = ProgressBar(parent.context)
        footer.addView(
            spinner,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            )
        )
        return footer
    }

    /**
     * Child 0 is the spinner that createView added. While it is GONE the wrap-content frame has no
     * height, so other statuses leave no blank footer.
     */
    override fun convert(view: View, loadMoreStatus: Int) {
        (view as ViewGroup).getChildAt(0).visibility =
            if (loadMoreStatus == STATUS_LOADING) View.VISIBLE else View.GONE
    }
}
